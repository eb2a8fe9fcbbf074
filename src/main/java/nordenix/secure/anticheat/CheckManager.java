/*
 * Keeps one UserChecks object per player UUID, created on first lookup, holding that player's
 * twelve check instances plus authentication, join and chat-mute state. Checks reach this shared
 * state back through get(player), so a player maps to the same object until remove is called with
 * its UUID. The authentication time stored here is where the base Check starts its grace period
 * when WAIT_FOR_AUTH is on.
 */
package nordenix.secure.anticheat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

import nordenix.secure.anticheat.checks.Check;
import nordenix.secure.anticheat.checks.chat.ChatRateCheck;
import nordenix.secure.anticheat.checks.chat.CommandRateCheck;
import nordenix.secure.anticheat.checks.combat.AuraCheck;
import nordenix.secure.anticheat.checks.combat.CpsCheck;
import nordenix.secure.anticheat.checks.combat.ReachCheck;
import nordenix.secure.anticheat.checks.movement.FlightCheck;
import nordenix.secure.anticheat.checks.movement.NoFallCheck;
import nordenix.secure.anticheat.checks.movement.PhaseCheck;
import nordenix.secure.anticheat.checks.movement.SpeedCheck;
import nordenix.secure.anticheat.checks.packet.BadPacketCheck;
import nordenix.secure.anticheat.checks.packet.PacketRateCheck;
import nordenix.secure.anticheat.checks.world.InteractionCheck;

public class CheckManager {
    /**
     * Static and shared by every caller; being private, entries leave it only through remove, so
     * each departing player's entry and checks stay until that is called.
     */
    private static final Map<UUID, UserChecks> userChecks = new HashMap<>();

    public static UserChecks get(class_3222 player) {
        // computeIfAbsent builds the UserChecks on the first call for a UUID and returns the
        // existing one afterwards, so a player object passed on a later call is not used.
        return userChecks.computeIfAbsent(player.method_5667(), k -> new UserChecks(player));
    }

    public static void remove(UUID uuid) {
        userChecks.remove(uuid);
    }

    public static class UserChecks {
        public final SpeedCheck speed;
        public final FlightCheck flight;
        public final PhaseCheck phase;
        public final NoFallCheck noFall;
        public final ReachCheck reach;
        public final AuraCheck aura;
        public final CpsCheck cps;
        public final PacketRateCheck packetRate;
        public final BadPacketCheck badPacket;
        public final InteractionCheck interaction;
        public final ChatRateCheck chatRate;
        public final CommandRateCheck commandRate;

        private boolean authenticated = false;
        private long authTime = 0;
        private final long joinTime;
        private long chatMuteUntil = 0;

        // Aggregate list of all registered checks
        private final List<Check> allChecks = new ArrayList<>();

        /**
         * Records the join time and builds each check for the player, passing every one through
         * register so it also lands in allChecks in declaration order.
         */
        public UserChecks(class_3222 player) {
            this.joinTime = System.currentTimeMillis();
            this.speed = register(new SpeedCheck(player));
            this.flight = register(new FlightCheck(player));
            this.phase = register(new PhaseCheck(player));
            this.noFall = register(new NoFallCheck(player));
            this.reach = register(new ReachCheck(player));
            this.aura = register(new AuraCheck(player));
            this.cps = register(new CpsCheck(player));
            this.packetRate = register(new PacketRateCheck(player));
            this.badPacket = register(new BadPacketCheck(player));
            this.interaction = register(new InteractionCheck(player));
            this.chatRate = register(new ChatRateCheck(player));
            this.commandRate = register(new CommandRateCheck(player));
        }

        private <T extends Check> T register(T check) {
            allChecks.add(check);
            return check;
        }

        /**
         * Calling this again moves authTime forward, which restarts the grace period that
         * Check.isGracePeriod measures.
         */
        public void authenticate() {
            this.authenticated = true;
            this.authTime = System.currentTimeMillis();
        }

        public boolean isAuthenticated() {
            return authenticated;
        }

        public long getAuthTime() {
            return authTime;
        }

        public long getJoinTime() {
            return joinTime;
        }

        public long getChatMuteUntil() {
            return chatMuteUntil;
        }

        /**
         * Multiplying by 1000L keeps the product in long arithmetic so large second counts cannot
         * overflow int; for 30 seconds the mute ends at now + 30000 ms. The initial 0 never
         * blocks, since the current time is always larger.
         */
        public void setChatMuteForSeconds(int seconds) {
            this.chatMuteUntil = System.currentTimeMillis() + (seconds * 1000L);
        }
    }
}
