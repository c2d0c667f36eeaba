// Stand-in of the game's SoundEvents: the mod only passes them on, so each is its plain name.
package net.minecraft;

public class class_3417 {
	public static final String field_14703 = "field_14703", field_14865 = "field_14865", field_14879 = "field_14879",
		field_15013 = "field_15013", field_15119 = "field_15119", field_26980 = "field_26980";
}
