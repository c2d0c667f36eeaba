// Stand-in of the game's PlayerEntity: a named player whose messages are recorded by the world.
package net.minecraft;

public class class_1657 extends class_1309 {
	private final String name;
	/** Set by the player's part. */
	public boolean creative;
	private final class_1796 cooldowns = new class_1796();

	public class_1657(class_1937 world, String name) {
		super(new class_1299<>("player", 1.8f, null), world);
		this.name = name;
	}

	@Override
	public class_2561 method_5477() { return class_2561.method_43470(name); }

	public void method_7353(class_2561 message, boolean actionBar) {
		world.record(name + (actionBar ? " sees on the action bar: " : " is told: ") + message.getString());
	}

	public boolean method_68878() { return creative; }
	public class_1796 method_7357() { return cooldowns; }

	@Override
	public String toString() {
		return name + " " + super.toString() + (creative ? " creative" : "")
			+ (sneaking ? " sneaking" : "") + (cooldowns.ticks.isEmpty() ? "" : " cooldowns " + cooldowns.ticks);
	}
}
