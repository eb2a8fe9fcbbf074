/*
 * Counts a player's packets in fixed windows of just over a second and returns false once the
 * count passes the configured limit, kicking the player first if configured. The count and window
 * start persist between calls; while canCheck is false, every packet is let through and nothing is
 * counted.
 */
package nordenix.secure.anticheat.checks.packet;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.config.SecurityConfig;

/**
 * Anti-DoS / Packet Rate Limiter
 * 
 * Fitur:
 * 1. Membatasi jumlah paket yang dikirim client
 */
public class PacketRateCheck extends Check {

    private int count;
    private long lastReset;

    public PacketRateCheck(class_3222 player) {
        super(player, "PacketRate");
        this.lastReset = System.currentTimeMillis();
    }

    public boolean check() {
        if (!canCheck())
            return true;
        long now = System.currentTimeMillis();
        // The window resets only once more than 1000 ms have passed, so a packet at exactly 1000
        // ms still counts toward the old window.
        if (now - lastReset > 1000) {
            count = 0;
            lastReset = now;
        }

        count++;
        // With the default limit of 100, the 101st packet in a window returns false, and so does
        // every later one until the window resets.
        if (count > SecurityConfig.PacketLimit.MAX_PACKETS_PER_SECOND) {
            if (SecurityConfig.PacketLimit.KICK_ON_VIOLATION) {
                player.field_13987.method_52396(class_2561.method_43470("\u00a7cSecurity Alert: Too many packets!"));
            }
            return false;
        }
        return true;
    }

    @Override
    public int getMaxViolations() {
        return 1;
    }
}
