// Stand-in of the game's Goal: an AI task that starts, ticks and continues, with the controls it takes.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
	private EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

	public abstract boolean method_6264();
	public boolean method_6266() { return method_6264(); }
	/** Nothing to do by default, as in the game. */
	public void method_6269() {}
	public void method_6268() {}
	public void method_6265(EnumSet<class_4134> controls) { this.controls = controls; }

	/** Stand-in of the goal's Control: MOVE and LOOK. */
	public enum class_4134 { field_18405, field_18406 }
}
