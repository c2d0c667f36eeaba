// Stand-in of the game's ParticleTypes: the mod only passes them on, so each is its plain name.
package net.minecraft;

public class class_2398 {
	public static final String field_11201 = "field_11201", field_11204 = "field_11204", field_11211 = "field_11211",
		field_11214 = "field_11214", field_11215 = "field_11215", field_11216 = "field_11216", field_11221 = "field_11221",
		field_11240 = "field_11240", field_17430 = "field_17430", field_23114 = "field_23114", field_23190 = "field_23190",
		field_28013 = "field_28013", field_28479 = "field_28479", field_29644 = "field_29644", field_29645 = "field_29645";
}
