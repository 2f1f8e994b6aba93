/*
 * Stand-in for Minecraft's ChatScreen on a 320x240 GUI: the focused chat line at the bottom,
 * holding the text it was opened with.
 */
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.EditBox;

public class ChatScreen extends Screen {

    public ChatScreen(String initial) {
        EditBox input = new EditBox(4, 228, 12);
        input.setValue(initial);
        children.add(input);
        focused = input;
    }
}
