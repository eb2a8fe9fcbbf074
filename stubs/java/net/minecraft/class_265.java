// Stand-in for the game's collision shape, under its runtime name: a unit block, or empty for air.
package net.minecraft;

public class class_265 {
    private final boolean empty;

    public class_265(boolean empty) {
        this.empty = empty;
    }

    public boolean method_1110() {
        return empty;
    }
}
