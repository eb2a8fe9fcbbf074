/*
 * Runs per-player anticheat checks from inside the player class. At the start of each tick it runs
 * the speed, flight, phase and noFall checks in that order. An attack is cancelled when reach
 * validation fails, and the aura check sees only attacks that pass. On method_14231 the player's
 * entry is removed from CheckManager.
 */
package nordenix.secure.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import nordenix.secure.anticheat.CheckManager;

@Mixin(class_3222.class)
public class MixinServerPlayerEntity {
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        CheckManager.UserChecks checks = CheckManager.get(player);
        checks.speed.check();
        checks.flight.check();
        checks.phase.check();
        checks.noFall.check();
    }

    @Inject(method = "method_7324", at = @At("HEAD"), cancellable = true)
    private void onAttack(class_1297 target, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        CheckManager.UserChecks checks = CheckManager.get(player);
        // Returning after the cancel keeps attacks rejected for reach out of the aura check.
        if (!checks.reach.validateAttack(target)) { ci.cancel(); return; }
        checks.aura.check(target);
    }

    @Inject(method = "method_14231", at = @At("HEAD"))
    private void onDisconnect(CallbackInfo ci) {
        // The entry is removed using the value from method_5667, so CheckManager entries are keyed
        // by that value.
        CheckManager.remove(((class_3222) (Object) this).method_5667());
    }
}
