// Stand-in of the game's NbtCompound: values by key, read back as Optionals that are empty when absent or of another type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void method_10569(String key, int value) { values.put(key, value); }
	public void method_10544(String key, long value) { values.put(key, value); }
	public void method_10582(String key, String value) { values.put(key, value); }
	public void method_10566(String key, class_2487 value) { values.put(key, value); }
	public boolean method_10545(String key) { return values.containsKey(key); }
	public void method_10551(String key) { values.remove(key); }
	public Optional<Integer> method_10550(String key) { return get(key, Integer.class); }
	public Optional<Long> method_10537(String key) { return get(key, Long.class); }
	public Optional<String> method_10558(String key) { return get(key, String.class); }
	public Optional<class_2487> method_10562(String key) { return get(key, class_2487.class); }

	/**
	 * Demands the exact class, so a long read as an int is empty; the game converts between number
	 * types.
	 */
	private <T> Optional<T> get(String key, Class<T> type) {
		return Optional.ofNullable(values.get(key)).filter(type::isInstance).map(type::cast);
	}

	/** A deep copy. */
	public class_2487 copy() {
		class_2487 copy = new class_2487();
		values.forEach((key, value) -> copy.values.put(key, value instanceof class_2487 nbt ? nbt.copy() : value));
		return copy;
	}

	@Override
	public String toString() { return values.toString(); }
}
