/*
 * Stand-in for Minecraft's font: every character advances a fixed 6 pixels; a line is 9 high.
 */
package net.minecraft.client.gui;

public class Font {

    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
