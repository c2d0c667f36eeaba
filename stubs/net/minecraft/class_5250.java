// Stand-in of the game's MutableText: keeps its string; formatting does not change what it shows.
package net.minecraft;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.launch.ModClassLoader;

public class class_5250 implements class_2561 {
	/** The en_us language files of the loaded mods. */
	static final Map<String, String> TRANSLATIONS = new HashMap<>();
	static {
		for (JsonObject mod : ModClassLoader.mods()) {
			var lang = ClassLoader.getSystemResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
			if (lang != null) new JsonParser().parse(new InputStreamReader(lang)).getAsJsonObject().entrySet()
				.forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
		}
	}

	private final String text;

	class_5250(String text) { this.text = text; }

	public class_5250 method_27692(class_124 formatting) { return this; }
	public class_5250 method_27695(class_124... formattings) { return this; }

	@Override
	public String getString() { return text; }

	@Override
	public String toString() { return text; }
}
