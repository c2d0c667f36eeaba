// Stand-in of the game's Items: the four armour sets, registered in the item registry.
package net.minecraft;

public class class_1802 {
	public static final class_1792 field_8267 = of("leather_helmet"), field_8577 = of("leather_chestplate"),
		field_8570 = of("leather_leggings"), field_8370 = of("leather_boots"),
		field_8862 = of("golden_helmet"), field_8678 = of("golden_chestplate"), field_8416 = of("golden_leggings"), field_8753 = of("golden_boots"),
		field_8283 = of("chainmail_helmet"), field_8873 = of("chainmail_chestplate"), field_8218 = of("chainmail_leggings"), field_8313 = of("chainmail_boots"),
		field_8743 = of("iron_helmet"), field_8523 = of("iron_chestplate"), field_8396 = of("iron_leggings"), field_8660 = of("iron_boots");

	private static class_1792 of(String path) {
		class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", path));
		// Only key and stack size 1; the game's armour also carries equippable and armour
		// settings.
		return class_2378.method_39197(class_7923.field_41178, key, new class_1792(new class_1792.class_1793().method_63686(key).method_7889(1)));
	}
}
