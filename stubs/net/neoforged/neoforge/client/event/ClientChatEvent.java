/*
 * Stand-in for NeoForge's ClientChatEvent: posted when the player sends a line from the chat box.
 */
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class ClientChatEvent extends Event {

    private final String message;

    public ClientChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
