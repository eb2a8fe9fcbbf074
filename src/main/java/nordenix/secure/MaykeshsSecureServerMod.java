/*
 * Mod entry point: at startup it logs the version read from the loader's metadata for MOD_ID, runs
 * SecurityConfig.init(), and only then logs that the security systems are active.
 */
package nordenix.secure;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nordenix.secure.config.SecurityConfig;

public class MaykeshsSecureServerMod implements ModInitializer {
    public static final String MOD_ID = "jorvens-secure-server-mod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Jorven's Secure Server Mod v{} (Military Grade Security)", getVersion());
        
        // Enforce Security Configuration
        SecurityConfig.init();
        
        LOGGER.info("Security Systems Active.");
    }

    /**
     * Looks up this mod's container by MOD_ID; if the loader has none under that id, the log shows
     * "Unknown".
     */
    private String getVersion() {
        return FabricLoader.getInstance().getModContainer(MOD_ID)
                .map(c -> c.getMetadata().getVersion().getFriendlyString())
                .orElse("Unknown");
    }
}
