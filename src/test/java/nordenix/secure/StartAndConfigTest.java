/*
 * Starts the server with no config, an edited config or an empty one, then reads the config file
 * it rewrites. Together the tests show that defaults are written, edited values are used, missing
 * keys are filled in, and kickEnabled false leaves pullbacks but no kicks.
 */
package nordenix.secure;

import static nordenix.secure.ServerConsole.LOGIN;
import static nordenix.secure.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start, and the JSON config. */
class StartAndConfigTest {
    @TempDir
    Path dir;

    /**
     * Reads the file as the mod left it at the end of the run.
     */
    private String config() throws Exception {
        return Files.readString(dir.resolve("config/sample-secure-server.json"));
    }

    @Test
    void startLogsVersionThenActiveAndWritesDefaults() throws Exception {
        // A null config makes run write no file, so the mod must create one with the defaults; the
        // empty script starts and stops the server.
        String out = run(dir, null, "");
        int init = out.indexOf("Initializing Jorven's Secure Server Mod v1.0.0 (Military Grade Security)");
        assertTrue(init >= 0, out);
        assertTrue(out.indexOf("Security Systems Active.") > init, out);
        assertTrue(config().contains("\"gracePeriodMs\": 5000"), config());
    }

    @Test
    void editedValuesTakeEffectAndMissingKeysAreFilledIn() throws Exception {
        // maxSpeedHorizontal 10 lets a 5 block step pass, which a default config pulls back (see
        // MovementTest).
        String edited = "{\"general\":{\"gracePeriodMs\":0},\"movement\":{\"maxSpeedHorizontal\":10.0}}";
        String out = run(dir, edited, LOGIN + "move bob 5 64 0\ntick\n");
        assertTrue(out.contains("bob moved to 5.0 64.0 0.0"), out);
        assertFalse(out.contains("teleported"), out);
        String rewritten = config();
        // The rewritten file keeps the edited value, uses four-space indentation and adds the keys
        // that were missing, such as maxReach.
        assertTrue(rewritten.contains("\n    \"maxSpeedHorizontal\": 10.0,"), rewritten);
        assertTrue(rewritten.contains("\"gracePeriodMs\": 0,") && rewritten.contains("\"maxReach\": 3.5"), rewritten);
    }

    @Test
    void emptyFileKeepsDefaults() throws Exception {
        // An empty string, unlike null, is written as the file, and the mod still ends with the
        // full set of defaults.
        run(dir, "", "");
        assertTrue(config().contains("\"maxPacketsPerSecond\": 100"), config());
    }

    @Test
    void kickEnabledFalseStopsCheckKicks() throws Exception {
        String noKicks = "{\"general\":{\"gracePeriodMs\":0,\"kickEnabled\":false}}";
        // Seven fast steps, one more than SPEED, which the defaults kick on the sixth; here each
        // step is only pulled back.
        String out = run(dir, noKicks, LOGIN + "move bob 5 64 0\ntick\n".repeat(7));
        assertTrue(out.contains("bob teleported to 0.0 64.0 0.0"), out);
        assertFalse(out.contains("kicked"), out);
    }
}
