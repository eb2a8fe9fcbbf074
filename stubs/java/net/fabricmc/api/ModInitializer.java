// Stand-in for the mod loader's entrypoint type: stubs.launcher.Launcher calls onInitialize of each "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
