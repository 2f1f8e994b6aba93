/*
 * Stand-in for NeoForge's KeyConflictContext: where a key mapping is meant to be used.
 */
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext {
    IN_GAME
}
