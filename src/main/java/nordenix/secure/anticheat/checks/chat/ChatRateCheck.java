/*
 * Limits chat messages per fixed one-second window and, on repeated overflow, either mutes the
 * player for a cooldown stored in their UserChecks or warns or kicks them. check returns false
 * when a message should be refused, both while a mute is running and when the window's count is
 * exceeded.
 */
package nordenix.secure.anticheat.checks.chat;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import nordenix.secure.anticheat.CheckManager;
import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.config.SecurityConfig;

public class ChatRateCheck extends Check {
    private int messageCount;
    private long lastReset = System.currentTimeMillis();

    public ChatRateCheck(class_3222 player) {
        super(player, "ChatRate");
    }

    public boolean check() {
        if (!SecurityConfig.Chat.ENABLED) return true;
        if (!canCheck()) return true;
        // A muted player is refused before counting, so messages sent during the mute never add to
        // messageCount or violations.
        if (SecurityConfig.Chat.USE_COOLDOWN) {
            CheckManager.UserChecks checks = CheckManager.get(player);
            long nowCooldown = System.currentTimeMillis();
            long muteUntil = checks.getChatMuteUntil();
            if (nowCooldown < muteUntil) {
                // Adding 999 rounds the remaining time up to whole seconds, so 1500 ms left shows
                // as 2s and 1 ms left as 1s rather than 0s.
                long remaining = (muteUntil - nowCooldown + 999L) / 1000L;
                player.method_43496(class_2561.method_43470("§eYou are muted for " + remaining + "s due to spam."));
                return false;
            }
        }

        long now = System.currentTimeMillis();
        // The window is fixed, not sliding: it restarts only when a message arrives more than 1000
        // ms after the last reset.
        if (now - lastReset > 1000) {
            messageCount = 0;
            lastReset = now;
        }

        messageCount++;
        // With a limit of 3, the fourth message in a window fails and so does every further one in
        // that window.
        if (messageCount > SecurityConfig.Chat.MAX_MESSAGES_PER_SECOND) {
            fail("Too many messages/sec");
            return false;
        }
        return true;
    }

    @Override
    public int getMaxViolations() {
        return 2; // Very low tolerance for chat spam
    }

    @Override
    public void mitigate() {
        // The cooldown path clears violations and the count after muting, so another three
        // failures are needed for the next mute; the warn and kick paths leave violations as they
        // are.
        if (SecurityConfig.Chat.USE_COOLDOWN) {
            CheckManager.UserChecks checks = CheckManager.get(player);
            checks.setChatMuteForSeconds(SecurityConfig.Chat.COOLDOWN_SECONDS);
            violations = 0;
            messageCount = 0;
            player.method_43496(class_2561.method_43470("§cChat muted for " + SecurityConfig.Chat.COOLDOWN_SECONDS + "s due to spam."));
            return;
        }
        if (SecurityConfig.Chat.KICK_ON_VIOLATION) {
            player.field_13987.method_52396(class_2561.method_43470("§cSecurity Alert: Chat Spam Detected."));
        } else {
            player.method_43496(class_2561.method_43470("§cPlease slow down."));
        }
    }
}
