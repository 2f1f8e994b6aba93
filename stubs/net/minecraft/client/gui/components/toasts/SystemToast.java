/*
 * Stand-in for Minecraft's SystemToast: a title and a message under an id; showing one again under
 * the same id updates the toast already shown.
 */
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {

    public final SystemToastId id;
    public Component title;
    public Component message;

    private SystemToast(SystemToastId id, Component title, Component message) {
        this.id = id;
        this.title = title;
        this.message = message;
    }

    public static void addOrUpdate(ToastComponent toasts, SystemToastId id, Component title, Component message) {
        for (SystemToast toast : toasts.toasts) {
            if (toast.id == id) {
                toast.title = title;
                toast.message = message;
                return;
            }
        }
        toasts.toasts.add(new SystemToast(id, title, message));
    }

    public static class SystemToastId {
        public final long displayTime;

        public SystemToastId(long displayTime) {
            this.displayTime = displayTime;
        }
    }
}
