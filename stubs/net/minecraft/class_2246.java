// Stand-in of the game's Blocks.
package net.minecraft;

public class class_2246 {
	public static final class_2248 field_10036 = new class_2248("fire");
}
