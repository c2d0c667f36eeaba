/*
 * Client-side initializer whose only action is logging that it loaded; it registers nothing.
 */
package lanvotro;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class SummonAndDetonateClient implements ClientModInitializer {
	@Override 
	public void onInitializeClient() {
		SummonAndDetonate.LOGGER.info("Summon And Detonate Mod Client Initializer loaded.");
	}
}
