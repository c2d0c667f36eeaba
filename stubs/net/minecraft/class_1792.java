// Stand-in of the game's Item: its registry key and stack size, with the game's defaults for use, glint and tooltip.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 {
	public final int maxCount;
	public final class_5321<class_1792> key;

	public class_1792(class_1793 settings) {
		maxCount = settings.maxCount;
		key = settings.key;
	}

	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1269.field_5811; }
	/**
	 * Never a glint here; the game shows one for enchanted stacks.
	 */
	public boolean method_7886(class_1799 stack) { return false; }
	/** Adds nothing by default, as in the game. */
	public void method_67187(class_1799 stack, class_9635 context, class_10712 display, Consumer<class_2561> tooltip, class_1836 type) {}

	@Override
	public String toString() { return key.value().toString(); }

	/** Stand-in of the game's Item.Settings. */
	public static class class_1793 {
		private int maxCount = 64;
		private class_5321<class_1792> key;

		public class_1793 method_7889(int maxCount) {
			this.maxCount = maxCount;
			return this;
		}

		public class_1793 method_63686(class_5321<class_1792> key) {
			this.key = key;
			return this;
		}
	}

	/** Stand-in of the game's Item.TooltipContext: passed through only. */
	public interface class_9635 {}
}
