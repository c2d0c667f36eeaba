// Stand-in of the game's BlockState.
package net.minecraft;

public record class_2680(class_2248 block) {
	@Override
	public String toString() { return block.name(); }
}
