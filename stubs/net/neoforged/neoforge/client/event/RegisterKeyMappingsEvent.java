/*
 * Stand-in for NeoForge's RegisterKeyMappingsEvent: posted on the mod bus so mods hand in their
 * key mappings for the Controls screen; keeps what was registered.
 */
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {

    public final List<KeyMapping> registered = new ArrayList<>();

    public void register(KeyMapping mapping) {
        registered.add(mapping);
    }
}
