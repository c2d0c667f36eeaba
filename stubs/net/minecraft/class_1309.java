// Stand-in of the game's LivingEntity: health, status effects and what it holds and wears.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
	/**
	 * One cap of 20 for every entity; the game takes it from each type's max-health attribute.
	 */
	private static final float MAX_HEALTH = 20;
	private float health = MAX_HEALTH;
	public final List<class_1293> effects = new ArrayList<>();
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

	public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

	public float health() { return health; }

	public void method_6025(float amount) {
		if (method_5805()) health = Math.min(MAX_HEALTH, health + amount);
	}

	public boolean method_6092(class_1293 effect) { return effects.add(effect); }

	/** Hurt: the mod's damage relay is woven in at its head. */
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		// No armour or invulnerability; always true, unlike the game.
		health = Math.max(0, health - amount);
		return true;
	}

	@Override
	public boolean method_5805() { return health > 0; }

	public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
	public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
	public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
	public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

	@Override
	public String toString() {
		return super.toString() + " health " + health + (effects.isEmpty() ? "" : " effects " + effects)
			+ (equipment.isEmpty() ? "" : " equipment " + equipment.values());
	}
}
