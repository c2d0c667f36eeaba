// Stand-in of Fabric Loader's launch: the system class loader that weaves the mods' mixins into the game's and the
// mods' classes with the real Mixin library, and the launch that calls the entrypoints named in fabric.mod.json.
package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public class ModClassLoader extends ClassLoader {
	/** Defined here, woven; everything else comes from the parent. */
	private static final List<String> TRANSFORMED = List.of("net.minecraft.", "net.fabricmc.fabric.", "lanvotro.", "org.spongepowered.asm.synthetic.");
	private static List<JsonObject> mods;
	private static boolean launched;
	private IMixinTransformer transformer;

	public ModClassLoader(ClassLoader parent) { super(parent); }

	/** Launched as a client: the entrypoints, then the game. */
	public static void main(String[] args) throws Exception {
		launch();
		getSystemClassLoader().loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
	}

	/** Calls each mod's "main" entrypoints, then its "client" ones; once. */
	public static synchronized void launch() throws ReflectiveOperationException {
		if (launched) return;
		launched = true;
		for (String kind : List.of("main", "client")) {
			for (JsonObject mod : mods()) {
				// Here both kinds must be arrays of class-name strings, or this throws. Fabric
				// Loader also accepts a missing kind and object entries.
				for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
					Object entrypoint = getSystemClassLoader().loadClass(entry.getAsString()).getConstructor().newInstance();
					if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
					else ((ClientModInitializer) entrypoint).onInitializeClient();
				}
			}
		}
	}

	/** Every fabric.mod.json on the class path. */
	public static synchronized List<JsonObject> mods() {
		if (mods == null) {
			mods = new ArrayList<>();
			try {
				for (URL url : Collections.list(getSystemResources("fabric.mod.json"))) {
					try (Reader reader = new InputStreamReader(url.openStream())) {
						mods.add(new JsonParser().parse(reader).getAsJsonObject());
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return mods;
	}

	/** The class file as it is on the class path, or null. */
	static byte[] bytes(String name) {
		try (InputStream in = getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (TRANSFORMED.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) return loaded;
			// With no class file, Mixin generates the class (the mixins' inner classes) or gives null.
			byte[] bytes = transformer().transformClassBytes(name, name, bytes(name));
			if (bytes == null) throw new ClassNotFoundException(name);
			return defineClass(name, bytes, 0, bytes.length);
		}
	}

	/** Bootstraps Mixin with each mod's mixin configs, once, before the first class is defined. */
	private synchronized IMixinTransformer transformer() {
		if (transformer == null) {
			MixinBootstrap.init();
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			// Here "mixins" must be present. Fabric Loader treats a missing list as none.
			for (JsonObject mod : mods()) mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
			transformer = LaunchService.startTransformer();
		}
		return transformer;
	}
}
