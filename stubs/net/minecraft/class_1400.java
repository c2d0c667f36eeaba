// Stand-in of the game's ActiveTargetGoal: targets the nearest living entity of its class within 16 blocks of its mob.
package net.minecraft;

import java.util.Comparator;

public class class_1400<T extends class_1309> extends class_1352 {
	private static final double RANGE = 16;
	private final class_1308 mob;
	private final Class<T> targetClass;
	private T found;

	/**
	 * checkVisibility is ignored; the game's goal needs line of sight when it is true.
	 */
	public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
		this.mob = mob;
		this.targetClass = targetClass;
	}

	@Override
	public boolean method_6264() {
		found = mob.method_37908().method_8390(targetClass, new class_238(mob.method_24515()).method_1014(RANGE), e -> e != mob && e.method_5805())
			.stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
		return found != null;
	}

	@Override
	public void method_6269() { mob.method_5980(found); }

	@Override
	public boolean method_6266() {
		class_1309 target = mob.method_5968();
		return target != null && target.method_5805() && mob.method_5858(target) <= RANGE * RANGE;
	}
}
