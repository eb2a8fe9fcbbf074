// Stand-in for the mod loader's server launcher: boots Mixin through MixinHost, applies the mixin configs named in
// fabric.mod.json, calls each "main" entrypoint, then runs the stand-in server on standard input.
package stubs.launcher;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher implements FabricLoader {
    public static final Launcher INSTANCE = new Launcher();

    /** The fabric.mod.json on the class path. */
    private final JsonObject mod;

    private Launcher() {
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"),
                StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        for (JsonElement config : INSTANCE.mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        // Mixin applies nothing before the DEFAULT phase, and its phase change is not public.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        for (JsonElement entrypoint : INSTANCE.mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) MixinHost.GAME_LOADER.loadClass(entrypoint.getAsString()).getDeclaredConstructor()
                    .newInstance()).onInitialize();
        }
        ((Runnable) MixinHost.GAME_LOADER.loadClass("net.minecraft.server.MinecraftServer").getDeclaredConstructor()
                .newInstance()).run();
    }

    /** config/ in the working folder, made if absent. */
    @Override
    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        if (!mod.get("id").getAsString().equals(id)) {
            return Optional.empty();
        }
        String version = mod.get("version").getAsString();
        return Optional.of(() -> () -> () -> version); // the container, its metadata, its version
    }
}
