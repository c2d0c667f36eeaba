// Stand-in of the game's Box.
package net.minecraft;

public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
	static final class_238 ALL = new class_238(0, 0, 0, 0, 0, 0).method_1014(Double.POSITIVE_INFINITY);

	/** The cube of one block. */
	public class_238(class_2338 pos) {
		this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
	}

	public class_238 method_1014(double r) { return new class_238(minX - r, minY - r, minZ - r, maxX + r, maxY + r, maxZ + r); }

	/**
	 * Only the entity's position, ends included; the game's lookup tests bounding-box overlap.
	 */
	boolean contains(class_1297 e) {
		return e.method_23317() >= minX && e.method_23317() <= maxX && e.method_23318() >= minY && e.method_23318() <= maxY
			&& e.method_23321() >= minZ && e.method_23321() <= maxZ;
	}
}
