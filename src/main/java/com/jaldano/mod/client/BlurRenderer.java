/*
 * Paints an opaque mosaic of random gray squares over a rectangle so the text beneath can't be
 * read.
 */
package com.jaldano.mod.client;

import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;

/** Draws a scrambled, unreadable cover ("blur") over a screen region. */
public final class BlurRenderer {

    private BlurRenderer() {}

    private static final int CELL_SIZE = 3;

    public static void drawBlur(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.fill(x - 2, y - 2, x + width + 2, y + height + 2, 0xF0202020);

        // The seed mixes position with time in 120 ms steps, so a region keeps one pattern for 120
        // ms and then reshuffles.
        long seed = (x * 341873128712L) ^ (y * 132897987541L) ^ (System.currentTimeMillis() / 120L);
        Random random = new Random(seed);

        for (int cx = 0; cx < width; cx += CELL_SIZE) {
            for (int cy = 0; cy < height; cy += CELL_SIZE) {
                int shade = 60 + random.nextInt(90);
                int color = 0xFF000000 | (shade << 16) | (shade << 8) | shade;
                // Edge cells are clipped. For example, width 10 gives cells at 0, 3 and 6, plus a
                // 1-pixel cell at 9.
                int w = Math.min(CELL_SIZE, width - cx);
                int h = Math.min(CELL_SIZE, height - cy);
                graphics.fill(x + cx, y + cy, x + cx + w, y + cy + h, color);
            }
        }
    }
}
