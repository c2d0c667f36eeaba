// Stand-in of the game's part: a server world with a player holding the wand, played from typed commands on standard
// input, one a line, printing what comes back.
package net.minecraft.client.main;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class Main {
	private static final String USAGE = "commands: use | sneak on|off | creative on|off | move X Y Z | player NAME | attack ID"
		+ " | hurt ID AMOUNT | tick N | spawn zombie|skeleton|spider|iron_golem X Y Z | target MOB_ID ID | tooltip [advanced] | tab | list";
	private static final Map<String, class_1299<?>> MOBS = Map.of("zombie", class_1299.field_6051, "skeleton", class_1299.field_6137,
		"spider", class_1299.field_6079, "iron_golem", class_1299.field_6147);
	private static final class_3218 world = new class_3218(0);
	private static final Map<String, class_1657> players = new HashMap<>();
	private static class_1657 player = players.computeIfAbsent("Steve", Main::newPlayer);

	/** A player at 0 64 0 holding a wand of its own. */
	private static class_1657 newPlayer(String name) {
		class_1657 player = new class_1657(world, name);
		player.method_5814(0, 64, 0);
		player.method_5673(class_1304.field_6173, new class_1799(class_7923.field_41178.entries.get(class_2960.method_60655("summon-and-detonate-j6yro4ey", "lanvotro"))));
		world.method_8649(player);
		return player;
	}

	/**
	 * Runs a text loop on standard input instead of launching the game client, which the game's
	 * Main starts from its launch arguments.
	 */
	public static void main(String[] args) {
		System.out.println(USAGE);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split("\\s+");
			try {
				run(words);
			} catch (RuntimeException e) {
				System.out.println(USAGE);
			}
			// What the world recorded, a run of equal lines shown once with its count
			List<String> lines = world.recorded;
			for (int i = 0, n; i < lines.size(); i += n) {
				for (n = 1; i + n < lines.size() && lines.get(i + n).equals(lines.get(i)); n++);
				System.out.println("  " + lines.get(i) + (n > 1 ? " (" + n + " times)" : ""));
			}
			lines.clear();
		}
	}

	private static void run(String[] words) {
		switch (words[0]) {
			case "use" -> System.out.println(result(player.method_6047().item.method_7836(world, player, class_1268.field_5808)));
			case "sneak" -> player.sneaking = on(words[1]);
			case "creative" -> player.creative = on(words[1]);
			case "move" -> player.method_5814(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
			case "player" -> player = players.computeIfAbsent(words[1], Main::newPlayer);
			case "attack" -> {
				class_1297 target = entity(words[1]);
				class_1269 result = AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, null);
				System.out.println(result(result));
				// A passing callback leads to a flat 1 damage here; the game works out attack
				// damage from the player's attributes and weapon.
				if (result == class_1269.field_5811 && target instanceof class_1309 living) living.method_64397(world, new class_1282(player), 1);
			}
			case "hurt" -> player.method_64397(world, new class_1282(entity(words[1])), Float.parseFloat(words[2]));
			case "tick" -> {
				for (int i = Integer.parseInt(words[1]); i > 0; i--) world.tick();
			}
			case "spawn" -> {
				class_1297 mob = MOBS.get(words[1]).method_5883(world, null);
				mob.method_5814(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				world.method_8649(mob);
				System.out.println(mob);
			}
			case "target" -> ((class_1308) entity(words[1])).method_5980((class_1309) entity(words[2]));
			case "tooltip" -> {
				class_1799 stack = player.method_6047();
				stack.item.method_67187(stack, null, null, line -> System.out.println(line.getString()), new class_1836(words.length > 1 && words[1].equals("advanced")));
			}
			case "tab" -> {
				FabricItemGroupEntries entries = new FabricItemGroupEntries();
				ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(entries);
				System.out.println("Combat tab: " + entries.items);
			}
			case "list" -> {
				System.out.println("time " + world.method_8510() + ", you are " + player.method_5477().getString());
				world.entities.forEach(System.out::println);
			}
			default -> throw new IllegalArgumentException(words[0]);
		}
	}

	private static String result(class_1269 result) { return List.of("PASS", "SUCCESS", "FAIL").get(result.ordinal()); }

	private static boolean on(String word) {
		if (!word.equals("on") && !word.equals("off")) throw new IllegalArgumentException(word);
		return word.equals("on");
	}

	private static class_1297 entity(String id) {
		int wanted = Integer.parseInt(id);
		return world.entities.stream().filter(e -> e.id == wanted).findFirst().orElseThrow();
	}
}
