/*
 * Stand-in for Minecraft's EditBox: a text field with its place and size on the screen.
 */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class EditBox implements GuiEventListener {

    private final int x;
    private final int y;
    private final int height;
    private String value = "";

    public EditBox(int x, int y, int height) {
        this.x = x;
        this.y = y;
        this.height = height;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }
}
