// Stand-in of the game's ItemCooldownManager: keeps the cooldown last set for each item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
	public final Map<class_1792, Integer> ticks = new HashMap<>();

	/**
	 * Entries never expire here, unlike the game's cooldowns.
	 */
	public void method_62835(class_1799 stack, int ticks) { this.ticks.put(stack.item, ticks); }
}
