// Stand-in for the game's common network handler of a player's connection, under its runtime name.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_8609 {
    protected final MinecraftServer server;

    public class_8609(MinecraftServer server, class_2535 connection, class_8792 data) {
        this.server = server;
    }

    /** Kicks: the server prints the reason, then drops the player once the current step is done. */
    public void method_52396(class_2561 reason) {
        server.kick(this, reason);
    }
}
