// Stand-in of the game's Text: a literal string, or a key shown as its translation from the mods' language files.
package net.minecraft;

public interface class_2561 {
	String getString();

	static class_5250 method_43470(String text) { return new class_5250(text); }
	static class_5250 method_43471(String key) { return new class_5250(class_5250.TRANSLATIONS.getOrDefault(key, key)); }
}
