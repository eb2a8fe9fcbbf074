// Stand-in for the game's network connection, under its runtime name.
package net.minecraft;

public class class_2535 {
}
