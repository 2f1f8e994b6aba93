/*
 * Stand-in for Minecraft's LocalPlayer: keeps the last action-bar line it was given; other
 * messages go to the chat.
 */
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class LocalPlayer {

    public Component actionBar;

    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) {
            actionBar = message;
        } else {
            Minecraft.getInstance().gui.getChat().addMessage(message);
        }
    }
}
