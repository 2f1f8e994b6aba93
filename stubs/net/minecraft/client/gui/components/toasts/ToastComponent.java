/*
 * Stand-in for Minecraft's toast manager: keeps the toasts shown, oldest first.
 */
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

public class ToastComponent {

    public final List<SystemToast> toasts = new ArrayList<>();
}
