/*
 * Returns a screen's text input, looked up by reflection so it depends only on method and class
 * names. ChatBlurHandler uses it to find the chat box to blur.
 */
package com.jaldano.mod.client;

import java.util.List;

/**
 * Finds the chat input field of a screen via reflection: the first {@code EditBox} (or subclass)
 * among {@code children()}, otherwise whatever {@code getFocused()} returns.
 */
public final class SayaSafeInputPicker {

    private SayaSafeInputPicker() {}

    public static Object pick(Object chatScreen) {
        if (chatScreen == null) return null;

        try {
            Object children = chatScreen.getClass().getMethod("children").invoke(chatScreen);
            if (children instanceof List<?> list) {
                for (Object child : list) {
                    if (child == null) continue;
                    Class<?> cursor = child.getClass();
                    while (cursor != null) {
                        // Walks the superclass chain comparing names, so subclasses of EditBox
                        // match as well.
                        if ("net.minecraft.client.gui.components.EditBox".equals(cursor.getName())) {
                            return child;
                        }
                        cursor = cursor.getSuperclass();
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }

        // Reached when no child matched or the first lookup threw. Any failure here yields null.
        try {
            return chatScreen.getClass().getMethod("getFocused").invoke(chatScreen);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }
}
