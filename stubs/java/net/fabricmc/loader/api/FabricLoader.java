// Stand-in for the mod loader's API; stubs.launcher.Launcher answers it.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

import stubs.launcher.Launcher;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Launcher.INSTANCE;
    }

    Path getConfigDir();

    Optional<ModContainer> getModContainer(String id);
}
