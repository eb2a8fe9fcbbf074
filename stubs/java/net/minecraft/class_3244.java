// Stand-in for the game's play network handler, under its runtime name: the packets of one player.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 extends class_8609 {
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_2535 connection, class_8792 data, class_3222 player) {
        super(server, connection, data);
        this.field_14140 = player;
    }

    public void method_12063(class_2828 packet) {
        class_3222 player = field_14140;
        player.move(packet.method_12269(player.method_23317()), packet.method_12268(player.method_23318()),
                packet.method_12274(player.method_23321()), packet.method_12271(player.method_36454()),
                packet.method_12270(player.method_36455()), packet.onGround);
    }

    public void method_12062(class_2824 packet) {
        System.out.println(field_14140 + " interacted with " + packet.target);
    }

    /**
     * Empty like the block-use and swing handlers below: these packets do nothing here; the game
     * acts on each.
     */
    public void method_12066(class_2846 packet) {
    }

    public void method_12046(class_2885 packet) {
    }

    public void method_12048(class_2797 packet) {
        System.out.println("<" + field_14140 + "> " + packet.message);
    }

    public void method_12052(class_2879 packet) {
    }
}
