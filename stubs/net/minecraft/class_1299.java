// Stand-in of the game's EntityType: a name, a height and how an entity of the type is made.
package net.minecraft;

import java.util.function.BiFunction;

public record class_1299<T extends class_1297>(String name, float height, BiFunction<class_1299<T>, class_1937, T> factory) {
	public static final class_1299<class_1642> field_6051 = new class_1299<>("zombie", 1.95f, class_1642::new);
	public static final class_1299<class_1613> field_6137 = new class_1299<>("skeleton", 1.99f, class_1613::new);
	public static final class_1299<class_1628> field_6079 = new class_1299<>("spider", 0.9f, class_1628::new);
	public static final class_1299<class_1439> field_6147 = new class_1299<>("iron_golem", 2.7f, class_1439::new);
	public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", 0, class_1538::new);

	/** A new entity of this type, not yet in the world. */
	public T method_5883(class_1937 world, class_3730 reason) { return factory.apply(this, world); }
}
