/*
 * Holds the anti-cheat and chat settings in two mirrored forms: a ConfigData tree that Gson reads
 * from and writes to a JSON file in the Fabric config directory, and per-section static fields
 * that the checks read directly. load reads the file, writes the tree back through save, then
 * copies every tree value into the static fields. Until load runs, the static fields hold their
 * own built-in defaults, which match the tree's defaults value for value.
 */
package nordenix.secure.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Konfigurasi Keamanan
 * Menyimpan setting persen (thresholds) untuk deteksi cheat
 * Di-load dari dan disimpan ke file JSON di folder config
 */
public class SecurityConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("sample-secure-server-mod");
    /**
     * Pretty printing writes the file indented, with one field per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads; load and save both use this same path.
     */
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("sample-secure-server.json").toFile();

    /**
     * Starts with the built-in defaults and is replaced as a whole by a successful read, never
     * merged field by field.
     */
    private static ConfigData data = new ConfigData();

    // Inner class for JSON structure
    public static class ConfigData {
        /**
         * Each data class has a no-argument constructor, so Gson starts from these initializers
         * and any key missing from the file keeps its default.
         */
        public GeneralData general = new GeneralData();
        public ChatData chat = new ChatData();
        public PacketLimitData packetLimit = new PacketLimitData();
        public MovementData movement = new MovementData();
        public CombatData combat = new CombatData();
        public WorldData world = new WorldData();
    }

    /**
     * Gson takes JSON key names from these field names by default, so renaming a field changes its
     * key and leaves old values in the file unread.
     */
    public static class GeneralData {
        public boolean kickEnabled = true;
        public long gracePeriodMs = 5000;
        public boolean waitForAuth = true;
        public long authTimeoutMs = 60_000;
        public boolean allowOpBypass = true;
    }

    public static class ChatData {
        public boolean enabled = true;
        public int maxMessagesPerSecond = 5;
        public int maxCommandsPerSecond = 4;
        public boolean kickOnViolation = true;
        public boolean useCooldown = true;
        public int cooldownSeconds = 10;
    }

    public static class PacketLimitData {
        /**
         * PacketRateCheck rejects a packet once its count within one window goes above this
         * number.
         */
        public int maxPacketsPerSecond = 100;
        public boolean kickOnViolation = true;
    }

    public static class MovementData {
        public boolean enabled = true;
        /**
         * SpeedCheck compares this with the horizontal distance moved since the previous position;
         * elytra flight adds 2.0 to it.
         */
        public double maxSpeedHorizontal = 0.5;
        public boolean checkFlight = true;
        public boolean checkPhase = true;
        public boolean checkNoFall = true;
    }

    public static class CombatData {
        public boolean enabled = true;
        public double maxReach = 3.5;
        public boolean checkAura = true;
        public int maxCps = 15;
    }

    public static class WorldData {
        public boolean enabled = true;
        public boolean checkFastBreak = true;
        public boolean checkFastPlace = true;
        /**
         * With the defaults, a break less than 50 ms after the previous one raises the run count,
         * and any slower break resets it to 0; the sixth short gap in a row pushes the count to 6,
         * above the limit of 5, and fails.
         */
        public int fastBreakLimit = 5;
        public int fastBreakIntervalMs = 50;
        /**
         * Any block placed less than this many milliseconds after the previous placement fails.
         */
        public int fastPlaceDelayMs = 50;
    }

    // Static accessors for easy access
    public static class General {
        /**
         * These static copies are assigned only by load; save never reads them, so changing one at
         * runtime is not written to the file.
         */
        public static boolean KICK_ENABLED = true;
        public static long GRACE_PERIOD_MS = 5000;
        public static boolean WAIT_FOR_AUTH = true;
        public static long AUTH_TIMEOUT_MS = 60_000;
        public static boolean ALLOW_OP_BYPASS = true;
    }

    public static class Chat {
        public static boolean ENABLED = true;
        public static int MAX_MESSAGES_PER_SECOND = 5;
        public static int MAX_COMMANDS_PER_SECOND = 4;
        public static boolean KICK_ON_VIOLATION = true;
        public static boolean USE_COOLDOWN = true;
        public static int COOLDOWN_SECONDS = 10;
    }

    public static class PacketLimit {
        public static int MAX_PACKETS_PER_SECOND = 100;
        public static boolean KICK_ON_VIOLATION = true;
    }

    public static class Movement {
        public static boolean ENABLED = true;
        public static double MAX_SPEED_HORIZONTAL = 0.5;
        public static boolean CHECK_FLIGHT = true;
        public static boolean CHECK_PHASE = true;
        public static boolean CHECK_NOFALL = true;
    }

    public static class Combat {
        public static boolean ENABLED = true;
        public static double MAX_REACH = 3.5;
        public static boolean CHECK_AURA = true;
        public static int MAX_CPS = 15;
    }

    public static class World {
        public static boolean ENABLED = true;
        public static boolean CHECK_FAST_BREAK = true;
        public static boolean CHECK_FAST_PLACE = true;
        public static int FAST_BREAK_LIMIT = 5;
        public static int FAST_BREAK_INTERVAL_MS = 50;
        public static int FAST_PLACE_DELAY_MS = 50;
    }

    /**
     * Must run before the checks read any setting, or they see only the static fields' built-in
     * defaults.
     */
    public static void init() {
        load();
    }

    /**
     * Order: read the file, write it back, then copy into the static fields. If the file is
     * missing, reading throws IOException or the JSON is malformed, data keeps its current values
     * and those are written and copied.
     */
    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Gson ignores unknown keys, and a value of the wrong type raises a
                // JsonParseException subclass, which the catch below handles.
                ConfigData loaded = GSON.fromJson(reader, ConfigData.class);
                // An empty file yields null; keep the defaults then
                if (loaded != null) {
                    // Taking the whole parsed tree means a file is either used completely or, on a
                    // parse error, not at all.
                    data = loaded;
                }
            } catch (IOException | JsonParseException e) {
                // The error is only logged, so the tree already in data stays in use and save then
                // overwrites the broken file with it.
                LOGGER.error("Failed to load security config", e);
            }
        }
        // This also runs after a successful read, rewriting the file in pretty format and adding
        // any keys that were missing.
        save(); // Save to ensure defaults are written

        // Sync to static accessors
        General.KICK_ENABLED = data.general.kickEnabled;
        // Every ConfigData field has a matching static field assigned in this block; a new setting
        // needs a field in both places and a line here, or its static value stays at the default.
        General.GRACE_PERIOD_MS = data.general.gracePeriodMs;
        General.WAIT_FOR_AUTH = data.general.waitForAuth;
        General.AUTH_TIMEOUT_MS = data.general.authTimeoutMs;
        General.ALLOW_OP_BYPASS = data.general.allowOpBypass;

        Chat.ENABLED = data.chat.enabled;
        Chat.MAX_MESSAGES_PER_SECOND = data.chat.maxMessagesPerSecond;
        Chat.MAX_COMMANDS_PER_SECOND = data.chat.maxCommandsPerSecond;
        Chat.KICK_ON_VIOLATION = data.chat.kickOnViolation;
        Chat.USE_COOLDOWN = data.chat.useCooldown;
        Chat.COOLDOWN_SECONDS = data.chat.cooldownSeconds;

        PacketLimit.MAX_PACKETS_PER_SECOND = data.packetLimit.maxPacketsPerSecond;
        PacketLimit.KICK_ON_VIOLATION = data.packetLimit.kickOnViolation;

        Movement.ENABLED = data.movement.enabled;
        Movement.MAX_SPEED_HORIZONTAL = data.movement.maxSpeedHorizontal;
        Movement.CHECK_FLIGHT = data.movement.checkFlight;
        Movement.CHECK_PHASE = data.movement.checkPhase;
        Movement.CHECK_NOFALL = data.movement.checkNoFall;

        Combat.ENABLED = data.combat.enabled;
        Combat.MAX_REACH = data.combat.maxReach;
        Combat.CHECK_AURA = data.combat.checkAura;
        Combat.MAX_CPS = data.combat.maxCps;

        World.ENABLED = data.world.enabled;
        World.CHECK_FAST_BREAK = data.world.checkFastBreak;
        World.CHECK_FAST_PLACE = data.world.checkFastPlace;
        World.FAST_BREAK_LIMIT = data.world.fastBreakLimit;
        World.FAST_BREAK_INTERVAL_MS = data.world.fastBreakIntervalMs;
        World.FAST_PLACE_DELAY_MS = data.world.fastPlaceDelayMs;
    }

    /**
     * Replaces the whole file with the current tree; FileWriter creates a missing file but not
     * missing parent directories, and any failure is only logged.
     */
    public static void save() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            LOGGER.error("Failed to save security config", e);
        }
    }
}
