/*
 * Stand-in for Minecraft's InputConstants: key types and the keys that a KeyMapping is bound to.
 */
package com.mojang.blaze3d.platform;

public final class InputConstants {

    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {}

    public enum Type {
        KEYSYM;

        /** The key of this type with the given code, as the host makes it from a GLFW key code. */
        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        public int getValue() {
            return value;
        }
    }
}
