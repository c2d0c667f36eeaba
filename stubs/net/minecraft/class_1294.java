// Stand-in of the game's StatusEffects: the effects the mod names, by plain name.
package net.minecraft;

public class class_1294 {
	public static final String field_5898 = "absorption", field_5901 = "mining_fatigue", field_5907 = "resistance",
		field_5909 = "slowness", field_5911 = "weakness", field_5924 = "regeneration";
}
