/*
 * Runs scripts that the default config punishes, each with one switch set to false. It then checks
 * that nothing was pulled back, kicked, muted or warned. Some rows turn off one check and others a
 * whole section through its enabled key.
 */
package nordenix.secure;

import static nordenix.secure.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** A switch turned off stops its check; with the defaults, the other tests show the same scripts kick. */
class SwitchesTest {
    @TempDir
    Path dir;

    /**
     * Each row gives a config section, the key set to false, and a script. The chat row adds seven
     * commands after the chat flood so that both chat and command limits are covered.
     */
    static Stream<Arguments> switches() {
        return Stream.of(
                Arguments.of("movement", "checkFlight", MovementTest.HOVER),
                Arguments.of("movement", "checkPhase", MovementTest.PHASE),
                Arguments.of("movement", "checkNoFall", MovementTest.NO_FALL),
                Arguments.of("combat", "checkAura", CombatTest.AURA),
                Arguments.of("world", "checkFastBreak", WorldTest.FAST_BREAK),
                Arguments.of("world", "checkFastPlace", WorldTest.FAST_PLACE),
                Arguments.of("chat", "enabled", ChatTest.FLOOD + "cmd bob list\n".repeat(7)),
                Arguments.of("movement", "enabled", MovementTest.SPEED),
                Arguments.of("combat", "enabled", CombatTest.AURA),
                Arguments.of("world", "enabled", WorldTest.FAST_PLACE));
    }

    @ParameterizedTest
    @MethodSource("switches")
    void switchedOffCheckNeitherPullsBackNorKicksNorMutes(String section, String key, String script) throws Exception {
        String config = "{\"general\": {\"gracePeriodMs\": 0}, \"" + section + "\": {\"" + key + "\": false}}";
        String out = run(dir, config, script);
        // Lines to bob cover mutes and warnings, teleports cover pullbacks, and kick lines cover
        // kicks.
        assertFalse(out.contains("kicked") || out.contains("teleported") || out.contains("[to bob]"), out);
    }
}
