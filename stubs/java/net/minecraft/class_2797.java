// Stand-in for the game's chat packet, under its runtime name.
package net.minecraft;

public class class_2797 {
    final String message;

    public class_2797(String message) {
        this.message = message;
    }
}
