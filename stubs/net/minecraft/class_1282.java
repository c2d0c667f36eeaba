// Stand-in of the game's DamageSource: what caused a hurt.
package net.minecraft;

public class class_1282 {
	private final class_1297 attacker;

	/** The living attacker, for a projectile its shooter, or null. */
	public class_1282(class_1297 attacker) { this.attacker = attacker; }

	public class_1297 method_5529() { return attacker; }
}
