// Stand-in of the game's EntityNavigation: each call walks the mob one step towards the entity.
package net.minecraft;

public class class_1408 {
	private static final double STEP = 0.25;
	private final class_1308 mob;

	public class_1408(class_1308 mob) { this.mob = mob; }

	public boolean method_6335(class_1297 entity, double speed) {
		double distance = Math.sqrt(mob.method_5858(entity));
		double step = Math.min(1, STEP * speed / distance);
		mob.method_5814(mob.method_23317() + (entity.method_23317() - mob.method_23317()) * step,
			mob.method_23318() + (entity.method_23318() - mob.method_23318()) * step,
			mob.method_23321() + (entity.method_23321() - mob.method_23321()) * step);
		// Always true here; the game returns false when no path is found.
		return true;
	}
}
