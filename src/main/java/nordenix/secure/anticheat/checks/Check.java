/*
 * Base for every check: it holds the player, a display name and a violation count, decides whether
 * checking applies right now, and escalates to mitigate once failures exceed the subclass's limit.
 * Subclasses call canCheck before measuring and fail when a measurement is over their threshold.
 */
package nordenix.secure.anticheat.checks;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import nordenix.secure.anticheat.CheckManager;
import nordenix.secure.config.SecurityConfig;

public abstract class Check {
    protected final class_3222 player;
    protected final String name;
    protected int violations = 0;
    protected final long creationTime;

    public Check(class_3222 player, String name) {
        this.player = player;
        this.name = name;
        this.creationTime = System.currentTimeMillis();
    }

    /**
     * The op bypass and the method_7337/method_7325 states skip checking before the grace period
     * is even consulted.
     */
    public boolean canCheck() {
        // Security Bypass Logic
        if (SecurityConfig.General.ALLOW_OP_BYPASS && player.method_5687(2)) {
            return false;
        }
        if (player.method_7337() || player.method_7325()) {
            return false;
        }
        return !isGracePeriod();
    }

    /**
     * With WAIT_FOR_AUTH the window starts at authentication and an unauthenticated player is
     * never checked; otherwise it starts at this check's creation, so with a 3000 ms grace period
     * a check created at t first runs at t + 3000.
     */
    protected boolean isGracePeriod() {
        if (SecurityConfig.General.WAIT_FOR_AUTH) {
            CheckManager.UserChecks user = CheckManager.get(player);
            if (!user.isAuthenticated()) {
                return true; // strict mode: no checks until auth
            }
            return (System.currentTimeMillis() - user.getAuthTime()) < SecurityConfig.General.GRACE_PERIOD_MS;
        }
        return (System.currentTimeMillis() - creationTime) < SecurityConfig.General.GRACE_PERIOD_MS;
    }

    /**
     * Violations only grow here, so with a limit of 5 the sixth failure and every one after it
     * calls mitigate.
     */
    public void fail(String details) {
        violations++;
        if (violations > getMaxViolations()) {
            mitigate();
        }
    }

    /**
     * Default reaction: when KICK_ENABLED, an alert naming the check goes to
     * field_13987.method_52396; with it off, passing the limit does nothing in this class.
     */
    public void mitigate() {
        if (SecurityConfig.General.KICK_ENABLED) {
            player.field_13987.method_52396(class_2561.method_43470("§cSecurity Alert: " + name + " Detected."));
        }
    }

    public abstract int getMaxViolations();

    public String getName() {
        return name;
    }
}
