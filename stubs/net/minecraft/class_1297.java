// Stand-in of the game's Entity: position, velocity, name and frozen ticks, in the world it was made for.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	private static int lastId;
	public final int id = ++lastId;
	public final class_1299<?> type;
	protected final class_1937 world;
	private final UUID uuid = UUID.randomUUID();
	private double x, y, z;
	public class_243 velocity = new class_243(0, 0, 0);
	public boolean field_6007;
	private class_2561 customName;
	private boolean customNameVisible;
	/** Set by the player's part. */
	public boolean sneaking;
	private int frozenTicks;

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public UUID method_5667() { return uuid; }
	public class_1937 method_37908() { return world; }

	public double method_5858(class_1297 other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_24203(double x, double y, double z) { method_5814(x, y, z); }
	public void method_5859(double x, double y, double z) { method_5814(x, y, z); }

	public void method_5762(double dx, double dy, double dz) {
		velocity = new class_243(velocity.field_1352 + dx, velocity.field_1351 + dy, velocity.field_1350 + dz);
	}

	/**
	 * Always true here, even after removal; in the game a removed entity, or a living one at 0
	 * health, is not alive.
	 */
	public boolean method_5805() { return true; }
	public class_2561 method_5477() { return customName != null ? customName : class_2561.method_43470(type.name()); }
	public void method_5665(class_2561 name) { customName = name; }
	public void method_5880(boolean visible) { customNameVisible = visible; }
	public float method_17682() { return type.height(); }
	public boolean method_5715() { return sneaking; }
	public int method_32312() { return frozenTicks; }
	public void method_32317(int ticks) { frozenTicks = ticks; }

	/**
	 * Only logs the drop, and only for a stack with an item; the game spawns the stack as an item
	 * entity instead.
	 */
	public void method_5775(class_3218 world, class_1799 stack) {
		if (stack.item != null) world.record(method_5477().getString() + " #" + id + " dropped " + stack);
	}

	@Override
	public String toString() {
		return String.format("#%d %s%s at %.2f %.2f %.2f", id, type.name(),
				customName == null ? "" : " named \"" + customName.getString() + "\"" + (customNameVisible ? "" : " (hidden)"), x, y, z)
			+ (velocity.field_1352 == 0 && velocity.field_1351 == 0 && velocity.field_1350 == 0 ? "" : " velocity " + velocity)
			+ (frozenTicks > 0 ? " frozen " + frozenTicks : "");
	}
}
