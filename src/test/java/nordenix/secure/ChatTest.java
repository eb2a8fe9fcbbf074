/*
 * Each test feeds the server console a script that logs bob in and then floods chat or commands,
 * lets time pass, or delays login. It then reads the printed lines for messages let through,
 * mutes, kicks, warnings and pullbacks. Every test writes its own config through run, and
 * gracePeriodMs 0 makes the checks start as soon as bob logs in. FLOOD is also used by PlayerTest
 * and SwitchesTest.
 */
package nordenix.secure;

import static nordenix.secure.ServerConsole.LOGIN;
import static nordenix.secure.ServerConsole.NO_GRACE;
import static nordenix.secure.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Chat, commands and login. */
class ChatTest {
    /**
     * Eight chat lines right after login, more than the default rate lets through: with a ninth
     * added, only five reach the chat.
     */
    static final String FLOOD = LOGIN + "chat bob hi\n".repeat(8);

    @TempDir
    Path dir;

    /**
     * The general text is appended after gracePeriodMs, so it must start with a comma or be empty,
     * as in ", \"authTimeoutMs\": 200". The chat text is the inside of the chat object; for
     * example config("", "\"cooldownSeconds\": 2") yields {"general": {"gracePeriodMs": 0},
     * "chat": {"cooldownSeconds": 2}}.
     */
    private static String config(String general, String chat) {
        return "{\"general\": {\"gracePeriodMs\": 0" + general + "}, \"chat\": {" + chat + "}}";
    }

    @Test
    void chatFloodIsBlockedThenMuted() throws Exception {
        String out = run(dir, NO_GRACE, FLOOD + "chat bob hi\n");
        // Splitting yields one more piece than there are matches, hence the minus one; out is
        // passed so a failure shows the whole run.
        assertEquals(5, out.split("<bob> hi").length - 1, out);
        // The flood starts the mute, and the ninth line is answered with the remaining time
        // instead of reaching the chat.
        assertTrue(out.endsWith("[to bob] §cChat muted for 10s due to spam.\n"
                + "[to bob] §eYou are muted for 10s due to spam.\n"), out);
    }

    @Test
    void muteCountsDownInWholeSecondsThenEnds() throws Exception {
        // The mute lasts 2s from the flood: after 600ms there are 1.4s left and bob is told 2s,
        // after a further 1000ms there are 0.4s left and he is told 1s, and after 600ms more the
        // mute is over and c is shown.
        String out = run(dir, config("", "\"cooldownSeconds\": 2"),
                FLOOD + "wait 600\nchat bob a\nwait 1000\nchat bob b\nwait 600\nchat bob c\n");
        assertTrue(out.endsWith("[to bob] §eYou are muted for 2s due to spam.\n"
                + "[to bob] §eYou are muted for 1s due to spam.\n<bob> c\n"), out);
    }

    @Test
    void withoutCooldownFloodKicksOrWarns() throws Exception {
        // Without the cooldown the same flood kicks; with kickOnViolation false as well, it only
        // warns.
        String out = run(dir, config("", "\"useCooldown\": false"), FLOOD);
        assertTrue(out.endsWith("bob was kicked: §cSecurity Alert: Chat Spam Detected.\n"), out);
        out = run(dir, config("", "\"useCooldown\": false, \"kickOnViolation\": false"), FLOOD);
        assertTrue(out.endsWith("[to bob] §cPlease slow down.\n"), out);
    }

    @Test
    void commandFloodIsRejectedThenKickedOrWarned() throws Exception {
        // Seven commands in a burst: four return 1, then the rejected ones return 0, and the third
        // rejection prints the kick line before its own result.
        String flood = LOGIN + "cmd bob list\n".repeat(7);
        String out = run(dir, NO_GRACE, flood);
        assertEquals(4, out.split("bob ran /list: 1").length - 1, out);
        assertTrue(out.endsWith("bob ran /list: 0\nbob ran /list: 0\n"
                + "bob was kicked: §cSecurity Alert: Command Spam Detected.\nbob ran /list: 0\n"), out);
        // With kickOnViolation false, that third rejection prints the warning instead of the kick.
        out = run(dir, config("", "\"kickOnViolation\": false"), flood);
        assertTrue(out.endsWith("[to bob] §cPlease slow down commands.\nbob ran /list: 0\n"), out);
    }

    @Test
    void noChecksBeforeLoginAndGraceRunsFromLogin() throws Exception {
        // The move to 5 comes before login, so it is not checked. The move to 10 comes within
        // 300ms of registering, even though more than 300ms have passed since the join, so it is
        // not checked either. Only the move to 15, after the grace has run out, is pulled back,
        // and it goes back to 10.
        String out = run(dir, "{\"general\": {\"gracePeriodMs\": 300}}", "join bob\nmove bob 5 64 0\ntick\nwait 400\n"
                + "cmd bob register pw\nmove bob 10 64 0\ntick\nwait 400\nmove bob 15 64 0\ntick\n");
        assertEquals(1, out.split("teleported").length - 1, out);
        assertTrue(out.endsWith("bob moved to 15.0 64.0 0.0 facing 0.0 0.0\nbob teleported to 10.0 64.0 0.0\n"), out);
    }

    @Test
    void playerNotLoggedInInTimeIsKicked() throws Exception {
        // cy registers, leaves and rejoins, then fails the login; bob never logs in, and only al
        // logs in. After 300ms, past the 200ms timeout, the ticks kick bob and cy but not al.
        String out = run(dir, config(", \"authTimeoutMs\": 200", ""), "join cy\ncmd cy register pw\nquit cy\n"
                + "join bob\njoin al\ncmd al register pw\njoin cy\ncmd cy login wrong\ntick\nwait 300\ntick 20\n");
        assertTrue(out.endsWith("bob was kicked: Authentication timeout. Please login or register faster.\n"
                + "cy was kicked: Authentication timeout. Please login or register faster.\n"), out);
        assertFalse(out.contains("al was kicked"), out);
    }
}
