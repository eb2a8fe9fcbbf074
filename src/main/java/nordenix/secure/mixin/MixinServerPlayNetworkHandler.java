/*
 * Adds checks at the start of several packet handlers for the connection's player, field_14140.
 * Each handler looks up that player's UserChecks in CheckManager and calls the check for that kind
 * of packet. Movement and interaction packets share the packetRate check, and chat uses chatRate.
 * When one of these rate checks fails, the handler is cancelled and the game never processes the
 * packet. The other hooks cannot cancel and only feed their checks. None of these handlers tests
 * the looked-up checks for null before using them.
 */
package nordenix.secure.mixin;

import net.minecraft.class_2535;
import net.minecraft.class_2797;
import net.minecraft.class_2824;
import net.minecraft.class_2828;
import net.minecraft.class_2846;
import net.minecraft.class_2879;
import net.minecraft.class_2885;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8609;
import net.minecraft.class_8792;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import nordenix.secure.anticheat.CheckManager;

@Mixin(class_3244.class)
public abstract class MixinServerPlayNetworkHandler extends class_8609 {
    /**
     * Shadowed player of this connection, which every hook uses as the key for CheckManager.get.
     */
    @Shadow public class_3222 field_14140;

    public MixinServerPlayNetworkHandler(MinecraftServer server, class_2535 connection, class_8792 data) { super(server, connection, data); }

    @Inject(method = "method_12063", at = @At("HEAD"), cancellable = true)
    private void handleMovePlayer(class_2828 packet, CallbackInfo ci) {
        CheckManager.UserChecks checks = CheckManager.get(field_14140);
        // Return right after cancelling so that a rate-limited move is not also passed to the
        // bad-packet checks.
        if (!checks.packetRate.check()) { ci.cancel(); return; }
        // Each of the five packet reads is given the player's matching current value, and the
        // result goes to checkDouble or checkFloat. Their return values are ignored, so these
        // lines record findings but never cancel the move.
        checks.badPacket.checkDouble(packet.method_12269(field_14140.method_23317()));
        checks.badPacket.checkDouble(packet.method_12268(field_14140.method_23318()));
        checks.badPacket.checkDouble(packet.method_12274(field_14140.method_23321()));
        checks.badPacket.checkFloat(packet.method_12271(field_14140.method_36454()));
        checks.badPacket.checkFloat(packet.method_12270(field_14140.method_36455()));
    }

    @Inject(method = "method_12062", at = @At("HEAD"), cancellable = true)
    private void handleInteract(class_2824 packet, CallbackInfo ci) {
        CheckManager.UserChecks checks = CheckManager.get(field_14140);
        // Interaction packets draw on the same packetRate check as movement, so both kinds of
        // packet count against one limit.
        if (!checks.packetRate.check()) { ci.cancel(); return; }
    }

    @Inject(method = "method_12066", at = @At("HEAD"))
    private void handlePlayerAction(class_2846 packet, CallbackInfo ci) {
        CheckManager.UserChecks checks = CheckManager.get(field_14140);
        // Only the action equal to field_12968 reaches the break check. Every other action type
        // passes through unchecked.
        if (packet.method_12363() == class_2846.class_2847.field_12968) {
            checks.interaction.checkBreak();
        }
    }

    /**
     * Every item-use-on packet counts as a placement for the interaction check, whatever its
     * contents.
     */
    @Inject(method = "method_12046", at = @At("HEAD"))
    private void handleUseItemOn(class_2885 packet, CallbackInfo ci) {
        CheckManager.UserChecks checks = CheckManager.get(field_14140);
        checks.interaction.checkPlace();
    }

    @Inject(method = "method_12048", at = @At("HEAD"), cancellable = true)
    private void handleChat(class_2797 packet, CallbackInfo ci) {
        CheckManager.UserChecks checks = CheckManager.get(field_14140);
        // A failed chat rate check drops the message.
        if (!checks.chatRate.check()) { ci.cancel(); }
    }

    @Inject(method = "method_12052", at = @At("HEAD"))
    private void handleAnimate(class_2879 packet, CallbackInfo ci) {
        CheckManager.UserChecks checks = CheckManager.get(field_14140);
        // Each animate packet is counted by the cps check, and the packet is never cancelled.
        checks.cps.check();
    }
}
