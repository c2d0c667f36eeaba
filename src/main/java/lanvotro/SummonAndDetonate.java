/*
 * Registers a single item with a maximum stack size of one and adds it to a creative item group.
 * It then hooks player attacks so that each mob within 32 blocks that implements AllyGoalsBridge
 * and is owned by the attacker is told to attack the struck living entity. The attack hook only
 * skips worlds where field_9236 is set. It relies on ownership set up by the mixin that adds
 * AllyGoalsBridge, so mobs that were never configured are ignored.
 */
package lanvotro;

import java.util.List;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lanvotro.bridge.AllyGoalsBridge;
import lanvotro.item.SummonAndDetonateItem;

public class SummonAndDetonate implements ModInitializer {

	public static final String MOD_ID = "summon-and-detonate-j6yro4ey";  
 
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);  

	public static class_1792 SUMMON_AND_DETONATE_ITEM;  

	@Override
	public void onInitialize() {

		SummonAndDetonate.LOGGER.info("Initializing Summon And Detonate Mod!");

		// The item path is the package name, lanvotro, under the mod id as namespace.
		class_2960 itemId = class_2960.method_60655(MOD_ID, "lanvotro");
		// The same key is applied to the settings here and again inside registerItem, so the
		// registered item and its settings carry one id.
		class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

		SUMMON_AND_DETONATE_ITEM = registerItem(itemKey,
			settings -> new SummonAndDetonateItem(settings.method_7889(1)),
			new class_1792.class_1793().method_63686(itemKey).method_7889(1)
		);

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
			entries.method_45421(SUMMON_AND_DETONATE_ITEM);
		});

		// Send the player's nearby allies after whatever the player attacks
		AttackEntityCallback.EVENT.register((player, world, hand, target, hit) -> {
			// Every exit, including these two early ones, returns the same field_5811 constant, so
			// the hook's result does not depend on whether any allies were sent.
			if (world.field_9236) return class_1269.field_5811;
			if (!(target instanceof class_1309 livingTarget)) return class_1269.field_5811;

			// The box extends radius on each side of the player on all three axes, so a player at
			// x=10 searches x from -22 to 42, a 64-block cube.
			int radius = 32;
			class_238 searchBox = new class_238(
				player.method_23317() - radius, player.method_23318() - radius, player.method_23321() - radius,
				player.method_23317() + radius, player.method_23318() + radius, player.method_23321() + radius
			);

			List<class_1308> allies = world.method_8390(class_1308.class, searchBox, m -> m instanceof AllyGoalsBridge);
			
			for (class_1308 m : allies) {
				AllyGoalsBridge bridge = (AllyGoalsBridge) m;
				// A mob whose owner was never set matches no UUID, so only mobs configured by
				// lanvotro$initAllyGoals for this player are commanded.
				if (bridge.lanvotro$isOwnedBy(player.method_5667())) {
					bridge.lanvotro$commandAttack(livingTarget);
				}
			}

			return class_1269.field_5811;
		});

		SummonAndDetonate.LOGGER.info("Summon And Detonate Mod initialized successfully!");
	}

	 /**
	  * Applies the key to the settings, builds the item through the factory, and registers it
	  * under that key, returning the registered instance typed as the factory's result.
	  */
	 private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
		return class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings.method_63686(key)));
	}
}
