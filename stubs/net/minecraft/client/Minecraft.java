/*
 * Stand-in for the Minecraft client: the one instance, its font, HUD, toasts and the player, who is
 * null while no world is joined.
 */
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final Gui gui = new Gui();
    public LocalPlayer player;
    private final ToastComponent toasts = new ToastComponent();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ToastComponent getToasts() {
        return toasts;
    }
}
