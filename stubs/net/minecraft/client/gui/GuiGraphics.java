/*
 * Stand-in for Minecraft's GuiGraphics: draws nothing, but keeps each fill and string in order.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {

    /** One call: a rectangle (text null) or a string, its bounds and its colour. */
    public record Drawn(String text, int x1, int y1, int x2, int y2, int colour) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        drawn.add(new Drawn(null, x1, y1, x2, y2, colour));
    }

    public void drawString(Font font, String text, int x, int y, int colour, boolean shadow) {
        drawn.add(new Drawn(text, x, y, x + font.width(text), y + font.lineHeight, colour));
    }
}
