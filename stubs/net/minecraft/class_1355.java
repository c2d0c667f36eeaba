// Stand-in of the game's GoalSelector: goals by priority; a goal starts when it can, then ticks while it should continue.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_1355 {
	public final List<Map.Entry<Integer, class_1352>> goals = new ArrayList<>();
	private final Set<class_1352> running = new HashSet<>();

	public void method_6277(int priority, class_1352 goal) {
		goals.add(Map.entry(priority, goal));
		goals.sort(Map.Entry.comparingByKey());
	}

	public void tick() {
		running.removeIf(goal -> !goal.method_6266());
		// Unlike the game, goals sharing a control all run.
		for (Map.Entry<Integer, class_1352> entry : goals) {
			class_1352 goal = entry.getValue();
			if (!running.contains(goal) && goal.method_6264()) {
				running.add(goal);
				goal.method_6269();
			}
		}
		for (Map.Entry<Integer, class_1352> entry : goals) {
			if (running.contains(entry.getValue())) entry.getValue().method_6268();
		}
	}
}
