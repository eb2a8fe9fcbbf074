package nordenix.secure;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs the README's start command in a fresh folder: the stand-in server with the mod, fed a console script on
 * standard input. Returns all that it printed.
 */
final class ServerConsole {
    /** Checks start as soon as a player logs in. */
    static final String NO_GRACE = "{\"general\": {\"gracePeriodMs\": 0}}";
    static final String LOGIN = "join bob\ncmd bob register pw\n";

    static String run(Path folder, String config, String script) throws Exception {
        if (config != null) {
            Files.createDirectories(folder.resolve("config"));
            Files.writeString(folder.resolve("config/sample-secure-server.json"), config);
        }
        String classpath = Path.of("target/classes").toAbsolutePath() + File.pathSeparator
                + Files.readString(Path.of("target/classpath.txt")).trim();
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classpath, "stubs.launcher.Launcher").directory(folder.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(script.getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }
}
