package nordenix.secure.anticheat.checks.movement;

import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.config.SecurityConfig;

/**
 * Anti-NoFall / Spoofed Ground State
 * 
 * Fitur:
 * 1. Deteksi jika Client mengirim OnGround=True saat jatuh cepat.
 */
public class NoFallCheck extends Check {

    public NoFallCheck(class_3222 player) {
        super(player, "NoFall");
    }

    /**
     * Flags only when Y velocity is below -0.1, the player reports ground, and the method_8587
     * test on the box shifted 0.2 down returns true.
     */
    public void check() {
        if (!SecurityConfig.Movement.ENABLED || !SecurityConfig.Movement.CHECK_NOFALL)
            return;
        if (!canCheck())
            return;
        if (player.method_6128())
            return;

        boolean clientGround = player.method_24828();

        // Jika Velocity Y < -0.1 (Falling)
        if (player.method_18798().field_1351 < -0.1) {
            // Dan Client bilang di Tanah
            if (clientGround) {
                // Tapi Server bilang Air/Udara (cek kolisi sederhana di bawah kaki)
                if (player.method_37908().method_8587(player, player.method_5829().method_989(0, -0.2, 0))) {
                    // Server bilang AIR
                    fail("Spoofed Ground State");
                    // Clears the ground flag so the reported ground state does not stand after the
                    // fail.
                    player.method_24830(false);
                }
            }
        }
    }

    @Override
    public int getMaxViolations() {
        return 5;
    }
}
