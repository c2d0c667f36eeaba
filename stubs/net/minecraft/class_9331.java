// Stand-in of the game's ComponentType.
package net.minecraft;

public record class_9331<T>(String name) {
	@Override
	public String toString() { return name; }
}
