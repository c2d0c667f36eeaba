/*
 * Implements a wand item whose state lives entirely in the stack's custom data compound: a mode
 * index, at most one stored circle, and the world time of the last activation. method_7836 either
 * cycles the mode or calls placeOrActivateCircle, which alternates between two steps: placeCircle
 * records a position and mode with visuals, and activateStoredCircle checks the cooldown,
 * dispatches through activateCircle and then clears the record. activateCircle routes each
 * CircleMode to a summon, an explosion or one of the creative-only area spells, and most of those
 * spells select living entities around the circle by class or by AllyGoalsBridge ownership.
 * Changes are made only when world.field_9236 is false, and placing or activating also needs a
 * class_3218 world. The tooltip method reads the same compound to show the mode and whether a
 * circle is waiting.
 */
package lanvotro.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1538;
import net.minecraft.class_1588;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import lanvotro.bridge.AllyGoalsBridge;

/**
 * The class has only static final fields. Mode, stored circle and cooldown time are read from and
 * written to each stack, so two wands keep separate states.
 */
public class SummonAndDetonateItem extends class_1792 {
	/**
	 * Holds the mode as an index into CircleMode.values(). Inserting or reordering enum constants
	 * therefore changes which mode an existing stack selects, and out-of-range values fall back to
	 * index 0 in getCurrentMode.
	 */
	private static final String MODE_KEY = "Mode";
	/**
	 * Names a nested compound with keys x, y, z, mode and timestamp. Its presence alone decides
	 * whether the next use places or activates, so a wand holds at most one circle at a time.
	 */
	private static final String CIRCLES_KEY = "ActiveCircles";
	/**
	 * Stores the world time, as a long, of the last activation that passed the cooldown. An absent
	 * value reads as 0, so the first activation goes through once world time reaches 100.
	 */
	private static final String LAST_ACTIVATE_KEY = "LastActivate";
	/**
	 * Used both for the stored-time check and for the method_7357 cooldown, so the two stay in
	 * step.
	 */
	private static final int ACTIVATION_COOLDOWN_TICKS = 100; // 5 seconds at 20 TPS
    
	/**
	 * Each constant carries display text, a color int used for particle decisions, and a flag that
	 * limits it to players for whom method_68878 is true. At least one constant must stay
	 * unflagged, or the mode-cycling loop in method_7836 never ends for other players.
	 */
	public enum CircleMode {
        // Summoning abilities
        ZOMBIE("Zombie Summoning Circle", 0x00FF00, false),
        SKELETON("Skeleton Summoning Circle", 0xFFFFFF, false),
        SPIDER("Spider Summoning Circle", 0x8B4513, false),
        IRON_GOLEM("Iron Golem Summoning Circle", 0xC0C0C0, false),
        
        // Explosion abilities
        SMALL_EXPLOSION("Small Explosion Circle", 0xFF4500, false),
        MEDIUM_EXPLOSION("Medium Explosion Circle", 0xFF6347, false),
        LARGE_EXPLOSION("Large Explosion Circle", 0xFF0000, false),
        EXTRA_LARGE_EXPLOSION("Extra Large Explosion Circle", 0xFF8C00, false),
        NUCLEAR_EXPLOSION("Nuclear Explosion Circle", 0x39FF14, false),

        
        // Circle effects
        HEALING_WARD("Healing Ward (Creative)", 0x66FFCC, true),
        GRAVITY_WELL("Gravity Well (Creative)", 0x6633FF, true),
        FROST_NOVA("Frost Nova (Creative)", 0x99FFFF, true),
        FLAME_RING("Flame Ring (Creative)", 0xFF6600, true),
        LIGHTNING_STORM("Lightning Storm (Creative)", 0xCCEEFF, true),
        SANCTUARY("Sanctuary (Creative)", 0xFFE680, true),
        WIND_BLAST("Wind Blast (Creative)", 0xB3E6FF, true),
        EARTH_SHIELD("Earth Shield (Creative)", 0xA3C144, true),
        RECALL("Recall (Creative)", 0x88AAFF, true),
        TIME_DILATION("Time Dilation (Creative)", 0xCCCCFF, true);

        public final String displayName;
        public final int color;
        public final boolean creativeOnly;
        
        CircleMode(String displayName, int color, boolean creativeOnly) {
            this.displayName = displayName;
            this.color = color;
            this.creativeOnly = creativeOnly;
        }
    }

    public SummonAndDetonateItem(class_1792.class_1793 settings) {
        super(settings.method_7889(1));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Every later read and write in this call targets the stack in the hand that was used.
        class_1799 stack = user.method_5998(hand);
        
        if (user.method_5715()) {
            // Change mode when sneaking (enforce creative-only for non-creative players)
            if (world.field_9236) return class_1269.field_5812;
            // Advances at least once, then keeps advancing past creative-only modes while
            // method_68878 is false. Example with 19 constants: a non-creative stack at index 8
            // (NUCLEAR_EXPLOSION) steps through 9 to 18, all flagged, and stops at 0 (ZOMBIE).
            do {
                cycleMode(stack);
            } while (!user.method_68878() && getCurrentMode(stack).creativeOnly);
            CircleMode currentMode = getCurrentMode(stack);
            user.method_7353(class_2561.method_43470("Mode: " + currentMode.displayName).method_27692(class_124.field_1075), true);
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), 
                          class_3417.field_15119, class_3419.field_15248, 0.8f, 1.2f);
            return class_1269.field_5812;
        } else {
            // Normal use - place circle or activate remotely
            if (world.field_9236) return class_1269.field_5812;
            // Placing and activating both start here. Which one happens depends only on whether
            // the stack already holds a circle, not on the selected mode.
            return placeOrActivateCircle(world, user, stack);
        }
    }

    /**
     * Reads MODE_KEY from the stack's custom data, defaulting to 0 when the component or key is
     * absent. A stored index outside 0 to length minus 1, such as 25 or -1, is replaced by 0, so
     * the result is always a real constant.
     */
    private CircleMode getCurrentMode(class_1799 stack) {
        class_9279 nbtComponent = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = nbtComponent.method_57461();
        int modeIndex = nbt.method_10550(MODE_KEY).orElse(0);
        CircleMode[] modes = CircleMode.values();
        if (modeIndex < 0 || modeIndex >= modes.length) modeIndex = 0;
        return modes[modeIndex];
    }

    /**
     * Increments the stored index and wraps with modulo, so with 19 constants 18 becomes 0. It
     * reads the raw stored value, not the clamped one from getCurrentMode, so a stored 25 becomes
     * 26 % 19 = 7.
     */
    private void cycleMode(class_1799 stack) {
        class_9279 nbtComponent = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = nbtComponent.method_57461();
        int currentMode = nbt.method_10550(MODE_KEY).orElse(0);
        int nextMode = (currentMode + 1) % CircleMode.values().length;
        nbt.method_10569(MODE_KEY, nextMode);
        // Every write in this class ends with method_57379 on the same component type, which is
        // how the stack receives the edited compound.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    private class_1269 placeOrActivateCircle(class_1937 world, class_1657 user, class_1799 stack) {
        // Only a class_3218 world can place or activate; any other world reports field_5812 with
        // no effect.
        if (!(world instanceof class_3218 serverWorld)) return class_1269.field_5812;

        // The creative-only gate checks the currently selected mode, even when this click will
        // fire a stored circle whose own mode was saved at placement.
        CircleMode mode = getCurrentMode(stack);
        // Guard: creative-only modes are restricted to creative mode players
        if (mode.creativeOnly && !user.method_68878()) {
            user.method_7353(class_2561.method_43470("This spell is creative-only.").method_27692(class_124.field_1061), true);
            return class_1269.field_5814;
        }
        // targetPos comes from method_24515 followed by method_10074 on the user's position. It is
        // used only in the placing branch.
        class_2338 targetPos = user.method_24515().method_10074();
        
        // Check if a circle is already stored for remote activation
        class_9279 nbtComponent = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = nbtComponent.method_57461();
        
        // One stored circle toggles the behavior: the first use places, the next activates and
        // clears, and the one after places again. If the cooldown refuses activation, the circle
        // stays stored and the next use tries activation again.
        if (nbt.method_10545(CIRCLES_KEY)) {
            // Remote activation - fire the stored circle
            activateStoredCircle(serverWorld, user, stack);
            return class_1269.field_5812;
        } else {
            // Place circle - store position for later remote activation
            placeCircle(serverWorld, user, targetPos, mode, stack);
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), 
                          class_3417.field_14703, class_3419.field_15248, 0.6f, 1.5f);
            return class_1269.field_5812;
        }
    }

    /**
     * Spawns the ring particles and the lingering cloud, then overwrites any CIRCLES_KEY entry
     * with this position and the mode's name. The mode is stored by name so activation can rebuild
     * it with valueOf, which means renaming a constant changes which saved names resolve.
     */
    private void placeCircle(class_3218 world, class_1657 user, class_2338 pos, CircleMode mode, class_1799 stack) {
        // Create visual effects at placement
        createCircleParticles(world, pos, mode.color);
        // Leave behind a persistent effect cloud at the circle location
        createPersistentCircleCloud(world, pos, mode);
        
        // Store circle data in wand
        class_9279 nbtComponent = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = nbtComponent.method_57461();
        class_2487 circleData = new class_2487();
        circleData.method_10569("x", pos.method_10263());
        circleData.method_10569("y", pos.method_10264());
        circleData.method_10569("z", pos.method_10260());
        circleData.method_10582("mode", mode.name());
        circleData.method_10544("timestamp", world.method_8510());
        
        nbt.method_10566(CIRCLES_KEY, circleData);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        
        user.method_7353(class_2561.method_43470("Placed " + mode.displayName).method_27692(class_124.field_1065), true);
    }

    /**
     * Works in a fixed order: cooldown check, write the new activation time, start the method_7357
     * cooldown, dispatch to activateCircle, then remove CIRCLES_KEY. The removal must follow
     * dispatch because activateRecall reads the circle position back from the same stack.
     */
    private void activateStoredCircle(class_3218 world, class_1657 user, class_1799 stack) {
        class_9279 nbtComponent = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = nbtComponent.method_57461();
        
        // Guards direct calls; placeOrActivateCircle has already checked this key on its own path.
        if (!nbt.method_10545(CIRCLES_KEY)) return;

        // Cooldown enforcement
        long now = world.method_8510();
        long last = nbt.method_10537(LAST_ACTIVATE_KEY).orElse(0L);
        // Example: with last 1000 and now 1040, 40 < 100, remain is 60, and 60 / 20.0 = 3.0 is
        // shown as 3s. At now 1041, remain 59 gives 2.95, which rounds up to 3s, so the message
        // never shows 0s while blocked.
        if (now - last < ACTIVATION_COOLDOWN_TICKS) {
            long remain = ACTIVATION_COOLDOWN_TICKS - (now - last);
            int seconds = (int)Math.ceil(remain / 20.0);
            user.method_7353(class_2561.method_43470("Wand cooling down: " + seconds + "s").method_27692(class_124.field_1080), true);
            return;
        }
        // The time is recorded before the spell runs, and the compound written here still carries
        // CIRCLES_KEY, which activateRecall relies on.
        nbt.method_10544(LAST_ACTIVATE_KEY, now);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        // Native cooldown for feedback
        user.method_7357().method_62835(stack, ACTIVATION_COOLDOWN_TICKS);

        // Activate stored circle
        class_2487 circleData = nbt.method_10562(CIRCLES_KEY).orElse(new class_2487());
        class_2338 circlePos = new class_2338(
            circleData.method_10550("x").orElse(0), 
            circleData.method_10550("y").orElse(0), 
            circleData.method_10550("z").orElse(0)
        );
        String modeName = circleData.method_10558("mode").orElse(CircleMode.ZOMBIE.name());
        CircleMode mode = CircleMode.valueOf(modeName);
        
        activateCircle(world, user, circlePos, mode, stack);
        
        // Clear the stored circle after activation
        nbt.method_10551(CIRCLES_KEY);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        
        user.method_7353(class_2561.method_43470("Activated " + mode.displayName + "!").method_27692(class_124.field_1061), true);
    }

    /**
     * Effects center on the stored circle position rather than the user; RECALL instead moves the
     * user to it. The switch has a case for every constant.
     */
    private void activateCircle(class_3218 world, class_1657 user, class_2338 pos, CircleMode mode, class_1799 stack) {
        createActivationParticles(world, pos, mode.color);
        world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), 
                      class_3417.field_14865, class_3419.field_15248, 0.4f, 1.8f);

        switch (mode) {
            case ZOMBIE -> {
                // The group cases spawn 3 or 4 mobs around the circle, while the iron golem case
                // spawns exactly one.
                summonGroupOf(world, user, pos, class_1299.field_6051, 3);
            }
            case SKELETON -> {
                summonGroupOf(world, user, pos, class_1299.field_6137, 3);
            }
            case SPIDER -> {
                summonGroupOf(world, user, pos, class_1299.field_6079, 3);
            }
            case IRON_GOLEM -> summonMob(world, user, pos, class_1299.field_6147);
            case SMALL_EXPLOSION -> createExplosion(world, pos, 2.0f);
            case MEDIUM_EXPLOSION -> createExplosion(world, pos, 4.0f);
            case LARGE_EXPLOSION -> createExplosion(world, pos, 6.0f);
            case EXTRA_LARGE_EXPLOSION -> createExplosion(world, pos, 10.0f);
            case NUCLEAR_EXPLOSION -> createNuclearExplosion(world, pos);
            case HEALING_WARD -> activateHealingWard(world, user, pos);
            case GRAVITY_WELL -> activateGravityWell(world, pos);
            case FROST_NOVA -> activateFrostNova(world, pos);
            case FLAME_RING -> activateFlameRing(world, pos);
            case LIGHTNING_STORM -> activateLightningStorm(world, pos);
            case SANCTUARY -> activateSanctuary(world, user, pos);
            case WIND_BLAST -> activateWindBlast(world, pos);
            case EARTH_SHIELD -> activateEarthShield(world, user, pos);
            case RECALL -> activateRecall(world, user, stack);
            case TIME_DILATION -> activateTimeDilation(world, pos);
        }
    }

    /**
     * Creates the entity with class_3730.field_16471 and returns quietly if that yields null. It
     * configures the entity fully before method_8649 adds it to the world, placed at block center
     * horizontally and one block above pos.
     */
    private void summonMob(class_3218 world, class_1657 user, class_2338 pos, class_1299<?> entityType) {
        class_1297 entity = entityType.method_5883(world, class_3730.field_16471);
        if (entity == null) return;
        
        entity.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5);
        
        // Only class_1308 instances get the ally setup: the "Summoned Ally" text,
        // method_5880(false), method_6499(true) for class_1439, armor for class_1642 or
        // class_1613, and AllyGoalsBridge goals tied to the summoning player.
        if (entity instanceof class_1308 mob) {
            mob.method_5971();
            
            // Name the summon as an ally
            mob.method_5665(class_2561.method_43470("Summoned Ally").method_27692(class_124.field_1075));
            mob.method_5880(false);
            if (mob instanceof class_1439 golem) {
                golem.method_6499(true);
            }

            // Equip summons with armor for more fight value
            if (mob instanceof class_1642 || mob instanceof class_1613) {
                equipRandomArmor(mob, world.method_8409());
            }

            // Initialize ally AI behavior if supported
            if (mob instanceof AllyGoalsBridge bridge) {
                bridge.lanvotro$initAllyGoals(user);
            }
        }
        
        world.method_8649(entity);
        
        // Create summoning particles
        world.method_65096(class_2398.field_11215, entity.method_23317(), entity.method_23318() + entity.method_17682() / 2, 
                           entity.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
    }

    private void summonGroupOf(class_3218 world, class_1657 user, class_2338 center, class_1299<?> type, int baseCount) {
        // With baseCount 3, count is 3 or 4 because method_43048(2) adds 0 or 1. A baseCount below
        // 3 is raised to 3.
        int count = Math.max(baseCount, 3) + world.method_8409().method_43048(2); // at least 3, plus 0-1
        for (int i = 0; i < count; i++) {
            // Positions sit on a 1.5-block ring rounded to whole blocks. For count 4 the offsets
            // are (2,0), (0,2), (-1,0) and (0,-1), because Math.round(1.5) is 2 but
            // Math.round(-1.5) is -1. For count 3 they are (2,0), (-1,1) and (-1,-1), so the ring
            // leans toward positive x.
            double angle = (Math.PI * 2) / count * i;
            int dx = (int)Math.round(Math.cos(angle) * 1.5);
            int dz = (int)Math.round(Math.sin(angle) * 1.5);
            class_2338 spawnPos = center.method_10069(dx, 0, dz);
            summonMob(world, user, spawnPos, type);
        }
    }

    private void equipRandomArmor(class_1308 mob, class_5819 random) {
        int tier = 1 + random.method_43048(4); // 1..4 picks one of four armor sets
        class_1792 helmet;
        class_1792 chest;
        class_1792 legs;
        class_1792 boots;
        // The default branch covers tier 4 and makes sure all four locals are assigned before use.
        switch (tier) {
            case 1 -> {
                helmet = class_1802.field_8267; chest = class_1802.field_8577; legs = class_1802.field_8570; boots = class_1802.field_8370;
            }
            case 2 -> {
                helmet = class_1802.field_8862; chest = class_1802.field_8678; legs = class_1802.field_8416; boots = class_1802.field_8753;
            }
            case 3 -> {
                helmet = class_1802.field_8283; chest = class_1802.field_8873; legs = class_1802.field_8218; boots = class_1802.field_8313;
            }
            default -> {
                helmet = class_1802.field_8743; chest = class_1802.field_8523; legs = class_1802.field_8396; boots = class_1802.field_8660;
            }
        }
        
        mob.method_5673(class_1304.field_6169, new class_1799(helmet));
        mob.method_5673(class_1304.field_6174, new class_1799(chest));
        mob.method_5673(class_1304.field_6172, new class_1799(legs));
        mob.method_5673(class_1304.field_6166, new class_1799(boots));
        
        // The same four slots then each get 0.0f through method_5946, after the items are in
        // place.
        mob.method_5946(class_1304.field_6169, 0.0f);
        mob.method_5946(class_1304.field_6174, 0.0f);
        mob.method_5946(class_1304.field_6172, 0.0f);
        mob.method_5946(class_1304.field_6166, 0.0f);
    }

    /**
     * Power goes straight into method_8437 with a null first argument, centered one block above
     * pos. The four callers pass 2, 4, 6 and 10.
     */
    private void createExplosion(class_3218 world, class_2338 pos, float power) {
        world.method_8437(null, pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, 
                            power, class_1937.class_7867.field_40891);
    }

    /**
     * Same call as createExplosion with a fixed power of 20.0f, the largest used in this class.
     */
    private void createNuclearExplosion(class_3218 world, class_2338 pos) {
        world.method_8437(null, pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, 20.0f, class_1937.class_7867.field_40891);
    }

    /**
     * Draws 32 particles on a radius-3 ring just above the circle's block. For i = 8 the angle is
     * pi/2, giving x = center + 0.5 and z = center + 3.5. Explosion colors return before any
     * particle is drawn.
     */
    private void createCircleParticles(class_3218 world, class_2338 center, int color) {
        double radius = 3;
        int particles = 32;
        
        // No placement ring for explosive modes
        if (modeIsExplosionColor(color)) {
            return;
        }
        
        for (int i = 0; i < particles; i++) {
            double angle = 2 * Math.PI * i / particles;
            double x = center.method_10263() + 0.5 + radius * Math.cos(angle);
            double z = center.method_10260() + 0.5 + radius * Math.sin(angle);
            double y = center.method_10264() + 0.1;
            
            // Use appropriate particle type based on color
            if (color == CircleMode.LARGE_EXPLOSION.color || color == CircleMode.SMALL_EXPLOSION.color || color == CircleMode.MEDIUM_EXPLOSION.color || color == CircleMode.EXTRA_LARGE_EXPLOSION.color) {
                world.method_65096(class_2398.field_11240, x, y, z, 1, 0, 0, 0, 0.01);
            } else if (color == CircleMode.NUCLEAR_EXPLOSION.color) {
                world.method_65096(class_2398.field_11216, x, y, z, 1, 0, 0, 0, 0.01);
            } else {
                world.method_65096(class_2398.field_11215, x, y, z, 1, 0, 0, 0, 0.01);
            }
        }
    }

    /**
     * Identifies explosion modes by color alone, which works only while these five colors differ
     * from every other constant's color.
     */
    private boolean modeIsExplosionColor(int color) {
        return color == CircleMode.LARGE_EXPLOSION.color || color == CircleMode.SMALL_EXPLOSION.color || color == CircleMode.MEDIUM_EXPLOSION.color || color == CircleMode.EXTRA_LARGE_EXPLOSION.color || color == CircleMode.NUCLEAR_EXPLOSION.color;
    }

    /**
     * One field_11221 particle is always spawned at the block center; the 30-particle field_11215
     * burst follows only for non-explosion colors.
     */
    private void createActivationParticles(class_3218 world, class_2338 center, int color) {
        world.method_65096(class_2398.field_11221, center.method_10263() + 0.5, center.method_10264() + 0.5, center.method_10260() + 0.5, 
                           1, 0, 0, 0, 0);
        // Avoid extra color burst for explosive modes to reduce VFX noise
        if (!modeIsExplosionColor(color)) {
            world.method_65096(class_2398.field_11215, center.method_10263() + 0.5, center.method_10264() + 0.5, center.method_10260() + 0.5, 
                               30, 1, 0.5, 1, 0.05);
        }
    }

    // Creative-only spell implementations
    private void activateHealingWard(class_3218 world, class_1657 owner, class_2338 pos) {
        // Selects class_1309 entities in the area built from pos with method_1014(6). It keeps the
        // owner and any class_1308 whose AllyGoalsBridge reports ownership by the owner's
        // method_5667. Each selected entity gets method_6025(8.0F), and only the owner also
        // triggers the sound. SANCTUARY and EARTH_SHIELD use the same filter.
        int r = 6;
        world.method_8390(class_1309.class, new class_238(pos).method_1014(r), e -> (e instanceof class_1308 m && m instanceof AllyGoalsBridge b && b.lanvotro$isOwnedBy(owner.method_5667())) || e == owner)
            .forEach(e -> {
                e.method_6025(8.0F);
                if (e instanceof class_1657 p && p.equals(owner)) {
                    p.method_37908().method_8396(null, pos, class_3417.field_26980, class_3419.field_15248, 0.6f, 1.4f);
                }
            });
    }

    /**
     * Only class_1588 entities within method_1014(8) are moved. The direction to the block center
     * is normalized with method_1029, including its vertical part. Example: an entity 4 blocks
     * east and 3 south at center height gets (-0.8, 0, -0.6), so its motion is changed by (-0.48,
     * 0.1, -0.36) and field_6007 is set.
     */
    private void activateGravityWell(class_3218 world, class_2338 pos) {
        int r = 8;
        world.method_8390(class_1309.class, new class_238(pos).method_1014(r), e -> e instanceof class_1588)
                .forEach(e -> {
                    class_243 dir = new class_243(pos.method_10263() + 0.5 - e.method_23317(), pos.method_10264() + 0.5 - e.method_23318(), pos.method_10260() + 0.5 - e.method_23321()).method_1029();
                    e.method_5762(dir.field_1352 * 0.6, 0.1, dir.field_1350 * 0.6);
                    e.field_6007 = true;
                });
    }

    /**
     * Both effects last 120 ticks, with amplifiers 3 and 1. method_32317 takes the larger of the
     * current method_32312 value and 120, so an entity already above 120 keeps its value.
     */
    private void activateFrostNova(class_3218 world, class_2338 pos) {
        int r = 8;
        world.method_8390(class_1309.class, new class_238(pos).method_1014(r), e -> e instanceof class_1588)
                .forEach(e -> {
                    e.method_6092(new class_1293(class_1294.field_5909, 120, 3));
                    e.method_6092(new class_1293(class_1294.field_5901, 120, 1));
                    e.method_32317(Math.max(e.method_32312(), 120));
                });
    }

    /**
     * Sets 24 block positions one level above pos on a radius-3 ring, each offset rounded to whole
     * blocks, so neighbors can coincide. For example, i = 0 gives (3,1,0) and i = 1 (15 degrees)
     * gives (3,1,1) from 2.90 and 0.78. Each position is set without checking what is there.
     */
    private void activateFlameRing(class_3218 world, class_2338 pos) {
        world.method_8396(null, pos, class_3417.field_15013, class_3419.field_15248, 1.0f, 1.0f);
        for (int i = 0; i < 24; i++) {
            double a = (Math.PI * 2 / 24) * i;
            class_2338 p = pos.method_10069((int)Math.round(Math.cos(a) * 3), 1, (int)Math.round(Math.sin(a) * 3));
            world.method_8501(p, class_2246.field_10036.method_9564());
        }
    }

    /**
     * Spawns five class_1538 entities at pos height. Each has x and z shifted by its own
     * method_39332(-3,3) result plus 0.5 and is added with method_8649.
     */
    private void activateLightningStorm(class_3218 world, class_2338 pos) {
        for (int i = 0; i < 5; i++) {
            class_1538 bolt = new class_1538(class_1299.field_6112, world);
            bolt.method_24203(pos.method_10263() + world.field_9229.method_39332(-3,3) + 0.5, pos.method_10264(), pos.method_10260() + world.field_9229.method_39332(-3,3) + 0.5);
            world.method_8649(bolt);
        }
    }

    /**
     * Gives owner and owned allies within method_1014(6) two effects of 300 and 100 ticks, both
     * with amplifier 0.
     */
    private void activateSanctuary(class_3218 world, class_1657 owner, class_2338 pos) {
        int r = 6;
        world.method_8390(class_1309.class, new class_238(pos).method_1014(r), e -> (e instanceof class_1308 m && m instanceof AllyGoalsBridge b && b.lanvotro$isOwnedBy(owner.method_5667())) || e == owner)
                .forEach(e -> {
                    e.method_6092(new class_1293(class_1294.field_5907, 300, 0));
                    e.method_6092(new class_1293(class_1294.field_5924, 100, 0));
                });
    }

    /**
     * The direction is built with y set to 0 before method_1029, so the push points horizontally
     * away from the center, scaled by 1.2, with a fixed 0.3 lift. Example: an entity 3 east and 4
     * south gets (0.6, 0, 0.8), and its motion changes by (0.72, 0.3, 0.96).
     */
    private void activateWindBlast(class_3218 world, class_2338 pos) {
        int r = 7;
        world.method_8390(class_1309.class, new class_238(pos).method_1014(r), e -> e instanceof class_1588)
            .forEach(e -> {
                class_243 dir = new class_243(e.method_23317() - (pos.method_10263() + 0.5), 0, e.method_23321() - (pos.method_10260() + 0.5)).method_1029();
                e.method_5762(dir.field_1352 * 1.2, 0.3, dir.field_1350 * 1.2);
                e.field_6007 = true;
                // Each equipped item has a small chance to be dropped
                if (e instanceof class_1308 m) {
                    // Each class_1304 slot gets an independent 5% roll, so a mob may lose several
                    // items or none. method_6118 reads the item before the slot is overwritten
                    // with class_1799.field_8037; reversing the two lines would hand the empty
                    // value to method_5775.
                    for (class_1304 slot : class_1304.values()) {
                        if (world.field_9229.method_43057() < 0.05f) {
                            m.method_5775(world, m.method_6118(slot));
                            m.method_5673(slot, class_1799.field_8037);
                        }
                    }
                }
            });
    }

    /**
     * A single 400-tick effect with amplifier 2 goes to the owner and owned allies within
     * method_1014(6).
     */
    private void activateEarthShield(class_3218 world, class_1657 owner, class_2338 pos) {
        int r = 6;
        world.method_8390(class_1309.class, new class_238(pos).method_1014(r), e -> (e instanceof class_1308 m && m instanceof AllyGoalsBridge b && b.lanvotro$isOwnedBy(owner.method_5667())) || e == owner)
                .forEach(e -> e.method_6092(new class_1293(class_1294.field_5898, 400, 2)));
    }

    /**
     * Reads the circle from the wand stack, so it depends on activateStoredCircle removing
     * CIRCLES_KEY only after dispatch; without a stored circle it does nothing. The owner is moved
     * to the block center, 1.1 above its y, with method_5859.
     */
    private void activateRecall(class_3218 world, class_1657 owner, class_1799 wandStack) {
        class_9279 nbtComponent = wandStack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbtCompound = nbtComponent.method_57461();
        if (nbtCompound.method_10545(CIRCLES_KEY)) {
            class_2487 circleData = nbtCompound.method_10562(CIRCLES_KEY).orElse(new class_2487());
            class_2338 circlePos = new class_2338(circleData.method_10550("x").orElse(0), circleData.method_10550("y").orElse(0), circleData.method_10550("z").orElse(0));
            owner.method_5859(circlePos.method_10263() + 0.5, circlePos.method_10264() + 1.1, circlePos.method_10260() + 0.5);
            world.method_8396(null, circlePos, class_3417.field_14879, class_3419.field_15248, 0.8f, 1.2f);
        }
    }

    /**
     * Applies two 100-tick effects, with amplifiers 2 and 1, to class_1588 entities within
     * method_1014(8).
     */
    private void activateTimeDilation(class_3218 world, class_2338 pos) {
        int r = 8;
        world.method_8390(class_1309.class, new class_238(pos).method_1014(r), e -> e instanceof class_1588)
                .forEach(e -> {
                    e.method_6092(new class_1293(class_1294.field_5909, 100, 2));
                    e.method_6092(new class_1293(class_1294.field_5911, 100, 1));
                });
    }

    /**
     * The cloud is centered on the block at y + 0.1 and given 20 * 30 = 600 ticks through
     * method_5604. Explosion modes return from the switch before method_8649, so they get no
     * cloud, matching the missing ring in createCircleParticles.
     */
    private void createPersistentCircleCloud(class_3218 world, class_2338 pos, CircleMode mode) {
        class_1295 cloud = new class_1295(world, pos.method_10263() + 0.5, pos.method_10264() + 0.1, pos.method_10260() + 0.5);
        cloud.method_5603(3.0f);
        cloud.method_5609(0.0f);
        cloud.method_5595(0);
        cloud.method_5604(20 * 30);
        // No potion effect: show themed particles instead
        switch (mode) {
            case ZOMBIE, SPIDER -> cloud.method_5608(class_2398.field_11214);
            case SKELETON -> cloud.method_5608(class_2398.field_23114);
            case IRON_GOLEM -> cloud.method_5608(class_2398.field_11211);
            case SMALL_EXPLOSION, MEDIUM_EXPLOSION, LARGE_EXPLOSION, EXTRA_LARGE_EXPLOSION, NUCLEAR_EXPLOSION -> { return; }
            case HEALING_WARD -> cloud.method_5608(class_2398.field_11201);
            case GRAVITY_WELL -> cloud.method_5608(class_2398.field_23190);
            case FROST_NOVA -> cloud.method_5608(class_2398.field_28013);
            case FLAME_RING -> cloud.method_5608(class_2398.field_11240);
            case LIGHTNING_STORM -> cloud.method_5608(class_2398.field_29644);
            case SANCTUARY -> cloud.method_5608(class_2398.field_28479);
            case WIND_BLAST -> cloud.method_5608(class_2398.field_11204);
            case EARTH_SHIELD -> cloud.method_5608(class_2398.field_17430);
            case RECALL -> cloud.method_5608(class_2398.field_11215);
            case TIME_DILATION -> cloud.method_5608(class_2398.field_29645);
        }
        world.method_8649(cloud);
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> tooltip, class_1836 type) {
        CircleMode currentMode = getCurrentMode(stack);
        
        // Header
        tooltip.accept(class_2561.method_43471("item.summon-and-detonate-j6yro4ey.lanvotro.tooltip")
                .method_27695(class_124.field_1080, class_124.field_1056));
        tooltip.accept(class_2561.method_43470(""));
        
        // Current mode display with enhanced styling
        class_124 modeColor;
        // All summon modes share one color, each explosion mode has its own, and the creative-only
        // modes fall to default and get field_1076.
        switch (currentMode) {
            case ZOMBIE, SKELETON, SPIDER, IRON_GOLEM -> modeColor = class_124.field_1060;
            case SMALL_EXPLOSION -> modeColor = class_124.field_1054;
            case MEDIUM_EXPLOSION -> modeColor = class_124.field_1065;
            case LARGE_EXPLOSION -> modeColor = class_124.field_1061;
            case EXTRA_LARGE_EXPLOSION -> modeColor = class_124.field_1079;
            case NUCLEAR_EXPLOSION -> modeColor = class_124.field_1077;
            default -> modeColor = currentMode.creativeOnly ? class_124.field_1076 : class_124.field_1068;
        }
        
        tooltip.accept(class_2561.method_43470("\u26a1 Mode: " + currentMode.displayName)
                .method_27695(modeColor, class_124.field_1067));
        tooltip.accept(class_2561.method_43470(""));
        
        // Mode-specific descriptions
        tooltip.accept(class_2561.method_43470("Mode Details:").method_27692(class_124.field_1073));
        switch (currentMode) {
            case ZOMBIE -> {
                tooltip.accept(class_2561.method_43470("\u2022 Summons a friendly zombie ally (fights for you)").method_27692(class_124.field_1060));
            }
            case SKELETON -> {
                tooltip.accept(class_2561.method_43470("\u2022 Summons a ranged skeleton archer (fights for you)").method_27692(class_124.field_1060));
            }
            case SPIDER -> {
                tooltip.accept(class_2561.method_43470("\u2022 Summons an agile spider companion (fights for you)").method_27692(class_124.field_1060));
            }
            case IRON_GOLEM -> {
                tooltip.accept(class_2561.method_43470("\u2022 Summons a powerful iron protector (fights for you)").method_27692(class_124.field_1060));
            }
            case SMALL_EXPLOSION -> {
                tooltip.accept(class_2561.method_43470("\u2022 Creates a 2-block radius explosion").method_27692(class_124.field_1054));
            }
            case MEDIUM_EXPLOSION -> {
                tooltip.accept(class_2561.method_43470("\u2022 Creates a 4-block radius explosion").method_27692(class_124.field_1065));
            }
            case LARGE_EXPLOSION -> {
                tooltip.accept(class_2561.method_43470("\u2022 Creates a 6-block radius explosion").method_27692(class_124.field_1061));
            }
            case EXTRA_LARGE_EXPLOSION -> {
                tooltip.accept(class_2561.method_43470("\u2022 Creates a 10-block radius explosion").method_27692(class_124.field_1079));
            }
            case NUCLEAR_EXPLOSION -> {
                tooltip.accept(class_2561.method_43470("\u2022 Creates a 20-block radius mega-explosion").method_27692(class_124.field_1077));
            }
            case HEALING_WARD -> tooltip.accept(class_2561.method_43470("\u2022 Creates a healing aura that regenerates nearby allies").method_27692(class_124.field_1076));
            case GRAVITY_WELL -> tooltip.accept(class_2561.method_43470("\u2022 Pulls nearby mobs to the center for 5s").method_27692(class_124.field_1076));
            case FROST_NOVA -> tooltip.accept(class_2561.method_43470("\u2022 Freezes and slows enemies in a wide radius").method_27692(class_124.field_1076));
            case FLAME_RING -> tooltip.accept(class_2561.method_43470("\u2022 Erupts a ring of fire that burns hostiles").method_27692(class_124.field_1076));
            case LIGHTNING_STORM -> tooltip.accept(class_2561.method_43470("\u2022 Calls down a brief lightning barrage").method_27692(class_124.field_1076));
            case SANCTUARY -> tooltip.accept(class_2561.method_43470("\u2022 Protective zone: allies resist damage inside").method_27692(class_124.field_1076));
            case WIND_BLAST -> tooltip.accept(class_2561.method_43470("\u2022 Knocks back and disarms nearby enemies").method_27692(class_124.field_1076));
            case EARTH_SHIELD -> tooltip.accept(class_2561.method_43470("\u2022 Grants temporary absorption to allies").method_27692(class_124.field_1076));
            case RECALL -> tooltip.accept(class_2561.method_43470("\u2022 Teleports you to the stored circle").method_27692(class_124.field_1076));
            case TIME_DILATION -> tooltip.accept(class_2561.method_43470("\u2022 Slows enemy AI around the circle briefly").method_27692(class_124.field_1076));
            default -> {
                if (currentMode.creativeOnly) tooltip.accept(class_2561.method_43470("\u2022 Creative-only utility spell").method_27692(class_124.field_1076));
            }
        }
        tooltip.accept(class_2561.method_43470(""));
        
        // Usage instructions
        tooltip.accept(class_2561.method_43470("Usage:").method_27692(class_124.field_1073));
        tooltip.accept(class_2561.method_43470("\u2022 Right-click: Place or activate circles").method_27692(class_124.field_1080));
        tooltip.accept(class_2561.method_43470("\u2022 Shift + Right-click: Change mode").method_27692(class_124.field_1080));
        // The 5s text restates ACTIVATION_COOLDOWN_TICKS of 100 at 20 per second, so changing the
        // constant leaves this line as it is.
        tooltip.accept(class_2561.method_43470("\u2022 Activation has a 5s cooldown").method_27692(class_124.field_1063));
        tooltip.accept(class_2561.method_43470("\u2022 Strategic: Place first, activate remotely!").method_27692(class_124.field_1075));
        
        // Check for active circles in NBT
        class_9279 nbtComponent = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = nbtComponent.method_57461();
        // Checks only that the key is present, the same test placeOrActivateCircle uses to choose
        // activation over placing.
        if (nbt.method_10545(CIRCLES_KEY)) {
            tooltip.accept(class_2561.method_43470(""));
            tooltip.accept(class_2561.method_43470("\ud83d\udd2e Circle Ready for Remote Activation!")
                .method_27695(class_124.field_1065, class_124.field_1067));
        }
        
        // Advanced tooltip info
        if (type.method_8035()) {
            tooltip.accept(class_2561.method_43470(""));
            tooltip.accept(class_2561.method_43470("Wand ID: lanvotro").method_27692(class_124.field_1064));
            // Prints the number of enum constants, 19 with the current set, regardless of which
            // modes this player may select.
            tooltip.accept(class_2561.method_43470("Modes Available: " + CircleMode.values().length).method_27692(class_124.field_1064));
        }
    }
}
