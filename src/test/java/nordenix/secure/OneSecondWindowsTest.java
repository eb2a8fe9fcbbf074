/*
 * Checks that each rate counter starts again after a second. A burst at the limit is followed by a
 * wait of 1100ms and one more action, and the run must show no kick, no message to bob and no
 * rejected command.
 */
package nordenix.secure;

import static nordenix.secure.ServerConsole.LOGIN;
import static nordenix.secure.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The counters of the rate checks start again after a second: the last action would fail without that. */
class OneSecondWindowsTest {
    @TempDir
    Path dir;

    /**
     * Each row sets its limit to 1 per second. The burst is the count that, together with the last
     * action, would fail if the counter carried over.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "\"combat\": {\"maxCps\": 1}                 | swing bob   | 6",
        "\"chat\": {\"maxMessagesPerSecond\": 1}     | chat bob hi | 3",
        "\"chat\": {\"maxCommandsPerSecond\": 1}     | cmd bob list | 3",
        "\"packetLimit\": {\"maxPacketsPerSecond\": 1} | look bob 0 0 | 1",
    })
    void counterStartsAgainAfterASecond(String limit, String action, int burst) throws Exception {
        String config = "{\"general\": {\"gracePeriodMs\": 0}, " + limit + "}";
        String out = run(dir, config, LOGIN + (action + "\n").repeat(burst) + "wait 1100\n" + action + "\n");
        // A rejected command prints a result of 0, so output ending in ": 0" means the last
        // command was refused.
        assertFalse(out.contains("kicked") || out.contains("[to bob]") || out.endsWith(": 0\n"), out);
    }
}
