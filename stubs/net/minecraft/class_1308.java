// Stand-in of the game's MobEntity: a target, two goal selectors that tick, navigation, persistence and drop chances.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1308 extends class_1309 {
	public final class_1355 field_6201 = new class_1355(), field_6185 = new class_1355();
	private final class_1408 navigation = new class_1408(this);
	private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);
	private class_1309 target;
	private boolean persistent;

	/**
	 * Unlike the game's mobs, none gets goals of its own here.
	 */
	public class_1308(class_1299<?> type, class_1937 world) { super(type, world); }

	public class_1309 method_5968() { return target; }
	public void method_5980(class_1309 target) { this.target = target; }
	public class_1408 method_5942() { return navigation; }
	public void method_5971() { persistent = true; }
	public void method_5946(class_1304 slot, float chance) { dropChances.put(slot, chance); }

	/** One tick of the mob's AI, targets first, as the game runs it. */
	public void tick() {
		field_6185.tick();
		field_6201.tick();
	}

	@Override
	public String toString() {
		return super.toString() + (target == null ? "" : " target #" + target.id) + (persistent ? " persistent" : "")
			+ (dropChances.isEmpty() ? "" : " drop chances " + dropChances.values());
	}
}
