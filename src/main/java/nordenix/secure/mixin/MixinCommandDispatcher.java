/*
 * Adds two hooks around Brigadier's command execution for players' command sources. Before a
 * command runs, the player's command rate check can cancel it. After it runs, a successful login
 * or register command marks the player as authenticated. Both hooks act only when the source is a
 * class_2168 whose method_44023 gives a player, and do nothing for other sources.
 */
package nordenix.secure.mixin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;

import net.minecraft.class_2168;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import nordenix.secure.anticheat.CheckManager;

@Mixin(CommandDispatcher.class)
public class MixinCommandDispatcher {

    @Inject(method = "execute(Lcom/mojang/brigadier/StringReader;Ljava/lang/Object;)I", at = @At("HEAD"), cancellable = true, remap = false)
    private void onExecute(StringReader input, Object source, CallbackInfoReturnable<Integer> cir) {
        if (source instanceof class_2168 stack) {
            class_3222 player = stack.method_44023();
            if (player != null) {
                CheckManager.UserChecks checks = CheckManager.get(player);
                // A failed rate check sets the result to 0 through the cancellable callback, so
                // the command never runs and the RETURN hook below is skipped.
                if (checks != null && !checks.commandRate.check()) {
                    cir.setReturnValue(0);
                }
            }
        }
    }

    @Inject(method = "execute(Lcom/mojang/brigadier/StringReader;Ljava/lang/Object;)I", at = @At("RETURN"), remap = false)
    private void onExecuted(StringReader input, Object source, CallbackInfoReturnable<Integer> cir) {
        if (source instanceof class_2168 stack) {
            class_3222 player = stack.method_44023();
            // Only a positive result counts as success, so a rejected or failed login command
            // leaves the player unauthenticated.
            if (player != null && cir.getReturnValue() > 0) {
                CheckManager.UserChecks checks = CheckManager.get(player);
                // A login or register command that succeeded marks the player as authenticated for the auth timeout.
                String command = input.getString();
                // Matching needs the trailing space, with or without a leading slash: "login
                // secret" and "/register a b" match, while a bare "login" or "loginx" does not.
                if (command.startsWith("login ") || command.startsWith("register ") || 
                    command.startsWith("/login ") || command.startsWith("/register ")) {
                    if (checks != null) {
                        checks.authenticate();
                    }
                }
            }
        }
    }
}
