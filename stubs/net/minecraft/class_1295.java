// Stand-in of the game's AreaEffectCloudEntity: a lingering cloud that keeps its settings.
package net.minecraft;

/**
 * Unlike the game's cloud, it has no tick, so it never shrinks or expires.
 */
public class class_1295 extends class_1297 {
	private float radius, radiusOnUse;
	private int waitTime, duration;
	private String particle;

	public class_1295(class_1937 world, double x, double y, double z) {
		super(new class_1299<>("area_effect_cloud", 0.5f, null), world);
		method_5814(x, y, z);
	}

	public void method_5603(float radius) { this.radius = radius; }
	public void method_5609(float radiusOnUse) { this.radiusOnUse = radiusOnUse; }
	public void method_5595(int waitTime) { this.waitTime = waitTime; }
	public void method_5604(int duration) { this.duration = duration; }
	public void method_5608(String particle) { this.particle = particle; }

	@Override
	public String toString() {
		return super.toString() + " radius " + radius + " (" + radiusOnUse + " on use) wait " + waitTime
			+ " duration " + duration + " particle " + particle;
	}
}
