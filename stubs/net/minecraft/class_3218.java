// Stand-in of the game's ServerWorld: a world that is not a client's, recording the particles it spawns.
package net.minecraft;

public class class_3218 extends class_1937 {
	public class_3218(long seed) { super(false, seed); }

	public void method_65096(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		record("particles " + particle + " x" + count);
	}
}
