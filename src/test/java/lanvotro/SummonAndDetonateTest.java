/*
 * Drives the mod through the same calls the game makes, with a new world and player for each test.
 * Item use covers placing, firing and sneak-cycling; world.tick moves time on; the
 * AttackEntityCallback invoker stands for attacks, and method_64397 for damage. Each test then
 * checks the wand's stored compound, world.recorded and entity state. ModClassLoader.launch runs
 * the mod's entrypoints once for the class, before any test, and fire() chains the place, wait and
 * activate steps most mode tests need.
 */
package lanvotro;

import static lanvotro.item.SummonAndDetonateItem.CircleMode.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lanvotro.bridge.AllyGoalsBridge;
import lanvotro.item.SummonAndDetonateItem;
import lanvotro.item.SummonAndDetonateItem.CircleMode;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.launch.ModClassLoader;
import net.minecraft.*;

/** Each job of the mod, reached as the game reaches it, with the mod loaded through the start's launch. */
class SummonAndDetonateTest {
	/**
	 * JUnit makes a new instance for each test method, so each test starts from an empty world and
	 * a new player; only launch() is shared.
	 */
	private final class_3218 world = new class_3218(7);
	/**
	 * Field initialisers run in order, so world is already set when player() reads it; swapping
	 * these two lines would hand it null.
	 */
	private final class_1657 player = player("Steve");

	/**
	 * ModClassLoader.launch returns at once on a second call, so the wand and listeners are
	 * registered only once however many test classes run.
	 */
	@BeforeAll
	static void launch() throws ReflectiveOperationException { ModClassLoader.launch(); }

	private class_1657 player(String name) {
		class_1657 player = new class_1657(world, name);
		player.method_5814(0, 64, 0);
		player.method_5673(class_1304.field_6173, new class_1799(SummonAndDetonate.SUMMON_AND_DETONATE_ITEM));
		world.method_8649(player);
		return player;
	}

	private <T extends class_1308> T spawn(class_1299<T> type, double x, double z) {
		T mob = type.method_5883(world, class_3730.field_16471);
		mob.method_5814(x, 64, z);
		world.method_8649(mob);
		return mob;
	}

	/**
	 * The cast succeeds only if the mob's class implements AllyGoalsBridge.
	 */
	private class_1642 ally(class_1657 owner, double x, double z) {
		class_1642 ally = spawn(class_1299.field_6051, x, z);
		((AllyGoalsBridge) ally).lanvotro$initAllyGoals(owner);
		return ally;
	}

	/**
	 * What use does depends on sneaking, creative, the stored Mode and any stored circle, as the
	 * tests below show.
	 */
	private class_1269 use() { return SummonAndDetonate.SUMMON_AND_DETONATE_ITEM.method_7836(world, player, class_1268.field_5808); }
	private class_2487 data() { return player.method_6047().method_58695(class_9334.field_49628, class_9279.field_49302).method_57461(); }
	private String last() { return world.recorded.get(world.recorded.size() - 1); }
	private List<class_1308> mobs() { return world.entities.stream().filter(class_1308.class::isInstance).map(class_1308.class::cast).toList(); }

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) world.tick();
	}

	/**
	 * Mode is stored as the ordinal, so it follows CircleMode's declaration order, which the
	 * cycling test also relies on.
	 */
	private void mode(CircleMode mode) {
		class_2487 nbt = data();
		nbt.method_10569("Mode", mode.ordinal());
		player.method_6047().method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
	}

	/** Places a circle of the mode under the player and fires it once the cooldown is over. */
	private void fire(CircleMode mode) {
		mode(mode);
		use();
		// 100 ticks is the wand's wait, counted from the placement, so the second use fires; after
		// 99 it would be refused.
		tick(100);
		use();
	}

	private class_1269 attack(class_1297 target) {
		// PASS from the invoker means no listener cancelled the attack.
		return AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, null);
	}

	@Test
	void loadingRegistersTheSingleStackGlintingWandInTheCombatTab() {
		// The entry must be the mod's own item class, stack size 1, with a glint, and the tab
		// event must have added exactly that item.
		class_1792 wand = class_7923.field_41178.entries.get(class_2960.method_60655("summon-and-detonate-j6yro4ey", "lanvotro"));
		assertInstanceOf(SummonAndDetonateItem.class, wand);
		assertEquals(1, wand.maxCount);
		assertTrue(wand.method_7886(new class_1799(wand)));
		FabricItemGroupEntries combat = new FabricItemGroupEntries();
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(combat);
		assertEquals(List.of(wand), combat.items);
	}

	@Test
	void sneakUseCyclesTheModeOnTheServerOnly() {
		// Sneaking turns use into cycling: Mode goes to 1, with the action bar line logged first
		// and a sound last.
		player.sneaking = true;
		assertEquals(class_1269.field_5812, use());
		assertEquals(1, data().method_10550("Mode").orElseThrow());
		assertEquals("Steve sees on the action bar: Mode: Skeleton Summoning Circle", world.recorded.get(0));
		assertTrue(last().startsWith("sound field_15119"));
		// The same sneak-use in a world built with true, treated here as client side, leaves Mode
		// at 1.
		SummonAndDetonate.SUMMON_AND_DETONATE_ITEM.method_7836(new class_1937(true, 0), player, class_1268.field_5808);
		assertEquals(1, data().method_10550("Mode").orElseThrow());
	}

	@Test
	void usePlacesACircleWithARingAndACloudButNoneForExplosions() {
		assertEquals(class_1269.field_5812, use());
		// The circle is stored one block under the player's feet: feet at y 64 give y 63.
		assertEquals("{x=0, y=63, z=0, mode=ZOMBIE, timestamp=0}", data().method_10562("ActiveCircles").orElseThrow().toString());
		assertEquals(32, Collections.frequency(world.recorded, "particles field_11215 x1"));
		assertTrue(world.recorded.contains("Steve sees on the action bar: Placed Zombie Summoning Circle"));
		// Index 0 is the player, so the next entity must be the lingering cloud, lasting 600.
		assertTrue(world.entities.get(1) instanceof class_1295 cloud && cloud.toString().contains("duration 600"));

		world.recorded.clear();
		// Clearing the stored data makes the next use place again instead of firing the zombie
		// circle.
		player.method_6047().method_57379(class_9334.field_49628, class_9279.field_49302);
		mode(SMALL_EXPLOSION);
		use();
		// Still only the player and the first cloud: explosion circles spawn no cloud and draw no
		// ring.
		assertEquals(2, world.entities.size());
		assertFalse(world.recorded.stream().anyMatch(line -> line.startsWith("particles")));
	}

	@Test
	void useFiresTheStoredCircleWhereItWasPlacedThenClearsIt() {
		mode(SMALL_EXPLOSION);
		use();
		// The move shows the circle fires at its stored spot: block 0, 63, 0 explodes at its
		// centre one block up, 0.50 64.00 0.50.
		player.method_5814(10, 70, 10);
		tick(100);
		assertEquals(class_1269.field_5812, use());
		assertTrue(world.recorded.contains("explosion of power 2.0 at 0.50 64.00 0.50 (field_40891)"));
		assertEquals("Steve sees on the action bar: Activated Small Explosion Circle!", last());
		assertEquals(100, player.method_7357().ticks.get(SummonAndDetonate.SUMMON_AND_DETONATE_ITEM));
		assertFalse(data().method_10545("ActiveCircles"));
	}

	@Test
	void activationIsRefusedWithinOneHundredTicksOfTheLast() {
		use();
		// One tick left shows as 1s, and the circle stays stored.
		tick(99);
		use();
		assertEquals("Steve sees on the action bar: Wand cooling down: 1s", last());
		assertTrue(data().method_10545("ActiveCircles"));
		tick(1);
		use();
		assertEquals("Steve sees on the action bar: Activated Zombie Summoning Circle!", last());
		// Firing cleared the old circle, so this use places a new one; 50 ticks later activation
		// is refused with 3s shown.
		use();
		tick(50);
		use();
		assertEquals("Steve sees on the action bar: Wand cooling down: 3s", last());
	}

	@Test
	void summonCirclesRaiseArmouredPersistentAllies() {
		fire(ZOMBIE);
		List<class_1308> zombies = mobs();
		assertTrue(zombies.size() == 3 || zombies.size() == 4, "3 or 4, not " + zombies.size());
		for (class_1308 zombie : zombies) {
			assertEquals("Summoned Ally", zombie.method_5477().getString());
			assertTrue(zombie.toString().contains("(hidden)") && zombie.toString().contains("persistent drop chances [0.0, 0.0, 0.0, 0.0]"));
			assertTrue(((AllyGoalsBridge) zombie).lanvotro$isOwnedBy(player.method_5667()));
			Set<String> sets = new HashSet<>();
			for (class_1304 slot : List.of(class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166)) {
				// The item path up to its first underscore names the set, so iron_helmet gives
				// iron; all four slots must share it.
				sets.add(zombie.method_6118(slot).item.key.value().path().split("_")[0]);
			}
			assertEquals(1, sets.size(), "one armour set: " + sets);
		}
		fire(IRON_GOLEM);
		// mobs() still holds the first circle's zombies, so golems are picked out by class.
		List<class_1308> golems = mobs().stream().filter(class_1439.class::isInstance).toList();
		assertEquals(1, golems.size());
		assertTrue(golems.get(0).toString().contains("player-made"));
		assertTrue(((AllyGoalsBridge) golems.get(0)).lanvotro$isOwnedBy(player.method_5667()));
	}

	@Test
	void explosionCirclesExplodeOneBlockAboveTheCircle() {
		for (CircleMode mode : List.of(SMALL_EXPLOSION, MEDIUM_EXPLOSION, LARGE_EXPLOSION, EXTRA_LARGE_EXPLOSION, NUCLEAR_EXPLOSION)) fire(mode);
		// In explosion of power 2.0 at ..., token 3 is the power; an explosion anywhere else gets
		// elsewhere appended and breaks the match.
		assertEquals(List.of("2.0", "4.0", "6.0", "10.0", "20.0"), world.recorded.stream().filter(line -> line.startsWith("explosion"))
			.map(line -> line.split(" ")[3] + (line.contains(" at 0.50 64.00 0.50 ") ? "" : " elsewhere")).toList());
	}

	@Test
	void creativeOnlyCirclesCastTheirSpells() {
		player.creative = true;
		// Each of player, ally and hostile drops from 20 to 10, so health shows which of them a
		// spell reached.
		player.method_64397(world, new class_1282(null), 10);
		class_1642 ally = ally(player, 1, 1);
		ally.method_64397(world, new class_1282(null), 10);
		class_1642 hostile = spawn(class_1299.field_6051, 3, 0);
		hostile.method_64397(world, new class_1282(null), 10);
		class_1642 far = spawn(class_1299.field_6051, 30, 0);

		fire(HEALING_WARD);
		assertEquals(18, player.health());
		assertEquals(18, ally.health());
		assertEquals(10, hostile.health());
		fire(GRAVITY_WELL);
		// The hostile is at x 3, so a pull gives negative x velocity; resetting it lets the push
		// show as positive on its own.
		assertTrue(hostile.velocity.field_1352 < 0 && hostile.field_6007);
		hostile.velocity = new class_243(0, 0, 0);
		fire(WIND_BLAST);
		assertTrue(hostile.velocity.field_1352 > 0);
		fire(FROST_NOVA);
		assertTrue(hostile.effects.containsAll(List.of(new class_1293("slowness", 120, 3), new class_1293("mining_fatigue", 120, 1))));
		assertEquals(120, hostile.method_32312());
		fire(TIME_DILATION);
		assertTrue(hostile.effects.containsAll(List.of(new class_1293("slowness", 100, 2), new class_1293("weakness", 100, 1))));
		assertTrue(far.effects.isEmpty() && far.velocity.field_1352 == 0);
		fire(SANCTUARY);
		fire(EARTH_SHIELD);
		List<class_1293> shields = List.of(new class_1293("resistance", 300, 0), new class_1293("regeneration", 100, 0), new class_1293("absorption", 400, 2));
		// The player's effects must be exactly these three; the ally may hold more.
		assertEquals(shields, player.effects);
		assertTrue(ally.effects.containsAll(shields));
		fire(FLAME_RING);
		// The fire ring has radius 3 at y 64, one above the circle block.
		assertEquals("fire", world.blocks.get(new class_2338(3, 64, 0)).toString());
		assertEquals("fire", world.blocks.get(new class_2338(0, 64, -3)).toString());
		assertNull(world.blocks.get(new class_2338(3, 63, 0)), "the ground under the ring stays");
		fire(LIGHTNING_STORM);
		// Bolts within a squared distance of 4*4 + 3*3*2 = 34, about 5.8 blocks, must number 5.
		assertEquals(5, world.entities.stream().filter(e -> e instanceof class_1538 && e.method_5858(player) < 4 * 4 + 3 * 3 * 2).count());
		mode(RECALL);
		use();
		player.method_5814(40, 70, 40);
		tick(100);
		// After a move to 40, 70, 40, recall must put the player back at 0.5 64.1 0.5.
		use();
		assertEquals("0.5 64.1 0.5", player.method_23317() + " " + player.method_23318() + " " + player.method_23321());
	}

	@Test
	void tooltipShowsHeaderModeUsageStoredCircleAndAdvancedLines() {
		List<String> lines = new ArrayList<>();
		// With false, the tooltip must lack the mode count and the ready line; after placing, true
		// adds both.
		SummonAndDetonate.SUMMON_AND_DETONATE_ITEM.method_67187(player.method_6047(), null, null, text -> lines.add(text.getString()), new class_1836(false));
		assertEquals("Draws circles that summon allies, explode or cast spells", lines.get(0));
		assertTrue(lines.containsAll(List.of("\u26a1 Mode: Zombie Summoning Circle", "\u2022 Summons a friendly zombie ally (fights for you)", "Usage:")));
		assertFalse(lines.contains("Modes Available: 19") || lines.contains("\ud83d\udd2e Circle Ready for Remote Activation!"));
		use();
		lines.clear();
		SummonAndDetonate.SUMMON_AND_DETONATE_ITEM.method_67187(player.method_6047(), null, null, text -> lines.add(text.getString()), new class_1836(true));
		assertTrue(lines.containsAll(List.of("\ud83d\udd2e Circle Ready for Remote Activation!", "Wand ID: lanvotro", "Modes Available: 19")));
	}

	@Test
	void alliesHuntHostilesDropTheirOwnerAndAlliesAndFollowTheirOwner() {
		class_1642 ally = ally(player, 3, 0);
		class_1642 hostile = spawn(class_1299.field_6051, 6, 0);
		// One tick is enough for the ally at x 3 to pick the hostile at x 6.
		tick(1);
		assertSame(hostile, ally.method_5968());
		world.entities.remove(hostile);
		// A target set to the owner, or to a mob named Summoned Ally, is dropped on the next tick.
		ally.method_5980(player);
		tick(1);
		assertNull(ally.method_5968());
		class_1642 named = spawn(class_1299.field_6051, 20, 20);
		named.method_5665(class_2561.method_43470("Summoned Ally"));
		ally.method_5980(named);
		tick(1);
		assertNull(ally.method_5968());

		// At 20 blocks off the ally heads back at once and, after 200 ticks, halts 3.5 to 4 blocks
		// from the owner; at 7 it stays put.
		ally.method_5814(20, 64, 0);
		tick(1);
		assertTrue(ally.method_23317() < 20);
		tick(200);
		double distance = Math.sqrt(ally.method_5858(player));
		assertTrue(distance <= 4 && distance > 3.5, "stops within 4: " + distance);
		ally.method_5814(7, 64, 0);
		tick(5);
		assertEquals(7, ally.method_23317());
	}

	@Test
	void ownershipIsSetOnceForTheFirstOwner() {
		class_1642 ally = ally(player, 3, 0);
		((AllyGoalsBridge) ally).lanvotro$initAllyGoals(player("Alex"));
		// A second setup naming Alex keeps Steve as owner and adds no goals: two in one list, one
		// in the other.
		assertTrue(((AllyGoalsBridge) ally).lanvotro$isOwnedBy(player.method_5667()));
		assertEquals(2, ally.field_6201.goals.size());
		assertEquals(1, ally.field_6185.goals.size());
		assertFalse(((AllyGoalsBridge) ally).lanvotro$isOwnedBy(null));
		assertFalse(((AllyGoalsBridge) spawn(class_1299.field_6051, 3, 0)).lanvotro$isOwnedBy(player.method_5667()));
	}

	@Test
	void commandAttackLeavesTheTargetForADeadOrNullOne() {
		class_1642 ally = ally(player, 3, 0);
		class_1642 target = spawn(class_1299.field_6051, 40, 0);
		ally.method_5980(target);
		class_1642 dead = spawn(class_1299.field_6051, 4, 0);
		dead.method_64397(world, new class_1282(null), 20);
		((AllyGoalsBridge) ally).lanvotro$commandAttack(dead);
		((AllyGoalsBridge) ally).lanvotro$commandAttack(null);
		// Neither a dead mob nor null replaces the earlier target.
		assertSame(target, ally.method_5968());
	}

	@Test
	void attackSendsThePlayersAlliesInTheCubeAfterTheTarget() {
		class_1642 mine = ally(player, 32, -32);
		class_1642 outside = ally(player, 33, 0);
		class_1642 theirs = ally(player("Alex"), 5, 0);
		class_1642 target = spawn(class_1299.field_6051, 40, 40);
		// Range is 32 on each axis around the player, not the target: 32, -32 is in, 33, 0 is out,
		// and Alex's ally is ignored.
		assertEquals(class_1269.field_5811, attack(target));
		assertSame(target, mine.method_5968());
		assertNull(outside.method_5968());
		assertNull(theirs.method_5968());
	}

	@Test
	void attackListenerIgnoresClientWorldsAndTargetsThatAreNotLiving() {
		class_1642 mine = ally(player, 3, 0);
		class_1937 client = new class_1937(true, 0);
		client.method_8649(mine);
		assertEquals(class_1269.field_5811, AttackEntityCallback.EVENT.invoker().interact(player, client, class_1268.field_5808, spawn(class_1299.field_6051, 9, 0), null));
		class_1538 bolt = new class_1538(class_1299.field_6112, world);
		world.method_8649(bolt);
		assertEquals(class_1269.field_5811, attack(bolt));
		assertNull(mine.method_5968());
	}

	@Test
	void hurtPlayerSendsTheirAlliesAfterTheLivingAttacker() {
		class_1642 mine = ally(player, 3, 0);
		class_1642 theirs = ally(player("Alex"), 5, 0);
		class_1642 attacker = spawn(class_1299.field_6051, 40, 40);
		// Only this player's ally takes the attacker; the hurt still lands, 20 down to 18.
		assertTrue(player.method_64397(world, new class_1282(attacker), 2));
		assertEquals(18, player.health());
		assertSame(attacker, mine.method_5968());
		assertNull(theirs.method_5968());
	}

	@Test
	void hurtRelaysNothingForAMobOrWithoutALivingAttacker() {
		class_1642 mine = ally(player, 3, 0);
		class_1642 attacker = spawn(class_1299.field_6051, 40, 40);
		mine.method_64397(world, new class_1282(attacker), 2);
		player.method_64397(world, new class_1282(null), 2);
		class_1538 bolt = new class_1538(class_1299.field_6112, world);
		player.method_64397(world, new class_1282(bolt), 2);
		assertNull(mine.method_5968());
	}

	@Test
	void modeCyclingWrapsAndSkipsCreativeOnlyModesOutsideCreative() {
		player.sneaking = true;
		mode(NUCLEAR_EXPLOSION);
		use();
		// Outside creative, cycling past NUCLEAR_EXPLOSION wraps to ZOMBIE; in creative it reaches
		// HEALING_WARD, and TIME_DILATION wraps to ZOMBIE.
		assertEquals(ZOMBIE.ordinal(), data().method_10550("Mode").orElseThrow());
		player.creative = true;
		mode(NUCLEAR_EXPLOSION);
		use();
		assertEquals(HEALING_WARD.ordinal(), data().method_10550("Mode").orElseThrow());
		mode(TIME_DILATION);
		use();
		assertEquals(ZOMBIE.ordinal(), data().method_10550("Mode").orElseThrow());
	}

	@Test
	void creativeOnlyCircleIsRefusedOutsideCreative() {
		mode(HEALING_WARD);
		// Outside creative a creative-only mode fails, says so and stores nothing.
		assertEquals(class_1269.field_5814, use());
		assertEquals("Steve sees on the action bar: This spell is creative-only.", last());
		assertFalse(data().method_10545("ActiveCircles"));
	}
}
