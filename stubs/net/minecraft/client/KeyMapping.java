/*
 * Stand-in for Minecraft's KeyMapping: a named binding that queues clicks of its key and matches
 * raw key presses against it.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {

    private static final List<KeyMapping> ALL = new ArrayList<>();

    private InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode,
            String category) {
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
    }

    /** Queues one click on every mapping bound to the key, as the host does on a key press. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key.equals(key)) mapping.clickCount++;
        }
    }

    /** Binds the mapping to another key, as the Controls screen does. */
    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean isUnbound() {
        return key.equals(InputConstants.UNKNOWN);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(int keyCode, int scanCode) {
        return !isUnbound() && key.getValue() == keyCode;
    }
}
