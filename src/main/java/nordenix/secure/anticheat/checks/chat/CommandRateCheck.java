/*
 * Applies the same fixed one-second counting as ChatRateCheck to commands, sharing the
 * Chat.ENABLED switch and the kick-or-warn choice but with no mute cooldown. check returns false
 * for each command over MAX_COMMANDS_PER_SECOND in the current window.
 */
package nordenix.secure.anticheat.checks.chat;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.config.SecurityConfig;

public class CommandRateCheck extends Check {
    private int commandCount;
    private long lastReset = System.currentTimeMillis();

    public CommandRateCheck(class_3222 player) {
        super(player, "CommandRate");
    }

    public boolean check() {
        if (!SecurityConfig.Chat.ENABLED) return true;
        if (!canCheck()) return true;

        long now = System.currentTimeMillis();
        if (now - lastReset > 1000) {
            commandCount = 0;
            lastReset = now;
        }

        commandCount++;
        if (commandCount > SecurityConfig.Chat.MAX_COMMANDS_PER_SECOND) {
            fail("Too many commands/sec");
            return false;
        }
        return true;
    }

    @Override
    public int getMaxViolations() {
        // Since violations are never reset in this class, the third failure triggers mitigate and
        // so does every later one.
        return 2;
    }

    @Override
    public void mitigate() {
        if (SecurityConfig.Chat.KICK_ON_VIOLATION) {
            player.field_13987.method_52396(class_2561.method_43470("§cSecurity Alert: Command Spam Detected."));
        } else {
            player.method_43496(class_2561.method_43470("§cPlease slow down commands."));
        }
    }
}
