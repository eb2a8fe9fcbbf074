// Stand-in for the game's hand swing packet, under its runtime name.
package net.minecraft;

public class class_2879 {
}
