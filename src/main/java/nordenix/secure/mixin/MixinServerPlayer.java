/*
 * Disconnects players who stay unauthenticated past a timeout. At the start of each tick, the
 * player's UserChecks are checked for authentication when WAIT_FOR_AUTH is on. The authenticate
 * call in the command hook is what ends this countdown.
 */
package nordenix.secure.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import nordenix.secure.anticheat.CheckManager;
import nordenix.secure.config.SecurityConfig;

@Mixin(class_3222.class)
public class MixinServerPlayer {
    @Unique private static final Logger LOGGER = LoggerFactory.getLogger("secure-server-mod");

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        // Runs only when field_6012 is a multiple of 20, such as 0, 20 or 40, so the check does
        // not happen on every call.
        if ((player.field_6012 % 20) == 0) {
            if (SecurityConfig.General.WAIT_FOR_AUTH) {
                CheckManager.UserChecks checks = CheckManager.get(player);
                if (checks != null && !checks.isAuthenticated()) {
                    // Both times are in milliseconds. For example, a join time of 1000 with a
                    // current time of 31500 gives 30500, which leads to a disconnect whenever
                    // AUTH_TIMEOUT_MS is below 30500.
                    long timeSinceJoin = System.currentTimeMillis() - checks.getJoinTime();
                    
                    if (timeSinceJoin > SecurityConfig.General.AUTH_TIMEOUT_MS) {
                        player.field_13987.method_52396(class_2561.method_43470("Authentication timeout. Please login or register faster."));
                    }
                }
            }
        }
    }
}
