/*
 * Stand-in for Minecraft's Screen: its child widgets and the one that has focus.
 */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class Screen {

    protected final List<GuiEventListener> children = new ArrayList<>();
    protected GuiEventListener focused;

    public List<GuiEventListener> children() {
        return children;
    }

    public GuiEventListener getFocused() {
        return focused;
    }
}
