// Stand-in of the game's World: holds and ticks entities, keeps block states, time and a seeded random, and records
// what it can't show (sounds, explosions, blocks set, messages) so that it can be read back.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class class_1937 {
	public final boolean field_9236;
	public final class_5819 field_9229;
	public final List<class_1297> entities = new ArrayList<>();
	public final Map<class_2338, class_2680> blocks = new HashMap<>();
	public final List<String> recorded = new ArrayList<>();
	private long time;

	public class_1937(boolean isClient, long seed) {
		field_9236 = isClient;
		field_9229 = new class_5819(seed);
	}

	public class_5819 method_8409() { return field_9229; }
	public long method_8510() { return time; }

	public void record(String line) { recorded.add(line); }

	/** One game tick: time advances and every mob's AI runs. */
	public void tick() {
		time++;
		// Only mobs tick here; the game ticks every entity.
		for (class_1297 entity : List.copyOf(entities)) {
			if (entity instanceof class_1308 mob) mob.tick();
		}
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		return entities.stream().filter(type::isInstance).map(type::cast).filter(box::contains).filter(predicate).toList();
	}

	public class_1657 method_18470(UUID uuid) {
		return method_8390(class_1657.class, class_238.ALL, player -> player.method_5667().equals(uuid)).stream().findFirst().orElse(null);
	}

	public boolean method_8649(class_1297 entity) { return entities.add(entity); }

	public boolean method_8501(class_2338 pos, class_2680 state) {
		blocks.put(pos, state);
		record(state + " set at " + pos);
		return true;
	}

	/**
	 * Only recorded: nothing is hurt or broken, unlike the game's explosion.
	 */
	public void method_8437(class_1297 source, double x, double y, double z, float power, class_7867 type) {
		record(String.format("explosion of power %.1f at %.2f %.2f %.2f (%s)", power, x, y, z, type));
	}

	public void method_43128(class_1657 player, double x, double y, double z, String sound, class_3419 category, float volume, float pitch) {
		record(String.format("sound %s at %.2f %.2f %.2f, volume %.1f pitch %.1f", sound, x, y, z, volume, pitch));
	}

	public void method_8396(class_1657 player, class_2338 pos, String sound, class_3419 category, float volume, float pitch) {
		method_43128(player, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
	}

	/** Stand-in of the game's ExplosionSourceType. */
	public enum class_7867 { field_40891 }
}
