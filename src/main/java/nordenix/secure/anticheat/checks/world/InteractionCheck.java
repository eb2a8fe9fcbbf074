package nordenix.secure.anticheat.checks.world;

import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.config.SecurityConfig;

/**
 * World Interaction Check
 * 
 * Fitur:
 * 1. Fast Place (Lebih cepat dari delay minimal)
 * 2. Fast Break (Terlalu banyak break berturut-turut dalam interval pendek)
 * 3. Nuker / Multi-break
 */
public class InteractionCheck extends Check {

    private long lastPlace;
    private long lastBreak;
    private int breakCount; // Counter break berturut-turut yang terlalu cepat

    public InteractionCheck(class_3222 player) {
        super(player, "FastInteract");
    }

    public void checkPlace() {
        if (!SecurityConfig.World.ENABLED || !SecurityConfig.World.CHECK_FAST_PLACE)
            return;
        if (!canCheck())
            return;

        long now = System.currentTimeMillis();
        // lastPlace starts at 0, so the first place never fails. It is updated even after a fail,
        // so each place is timed against the previous attempt.
        if (now - lastPlace < SecurityConfig.World.FAST_PLACE_DELAY_MS) {
            fail("FastPlace");
        }
        lastPlace = now;
    }

    public void checkBreak() {
        if (!SecurityConfig.World.ENABLED || !SecurityConfig.World.CHECK_FAST_BREAK)
            return;
        if (!canCheck())
            return;

        long now = System.currentTimeMillis();

        // Counter di-reset jika jeda sejak break terakhir >= FAST_BREAK_INTERVAL_MS
        if (now - lastBreak < SecurityConfig.World.FAST_BREAK_INTERVAL_MS) {
            breakCount++;
            if (breakCount > SecurityConfig.World.FAST_BREAK_LIMIT) {
                // Multi break detected
                fail("Nuker/FastBreak");
            }
        } else {
            // A single slow gap wipes the whole streak.
            breakCount = 0;
        }

        lastBreak = now;
    }

    @Override
    public int getMaxViolations() {
        return 10;
    }
}
