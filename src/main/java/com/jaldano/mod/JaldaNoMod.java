/*
 * Entry point that wires the client pieces together when the mod is constructed. Key-mapping
 * registration goes on the mod bus, and the chat-received and screen key handlers go on the game
 * bus. The client config spec is registered so the streamer-mode flag is loaded and saved.
 */
package com.jaldano.mod;

import com.jaldano.mod.client.ChatBlurHandler;
import com.jaldano.mod.client.KeyBindings;
import com.jaldano.mod.config.ClientConfig;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

@Mod(JaldaNoMod.MOD_ID)
public class JaldaNoMod {

    public static final String MOD_ID = "jaldano";

    public JaldaNoMod(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(KeyBindings::register);

        NeoForge.EVENT_BUS.addListener(ChatBlurHandler::onChatReceived);
        NeoForge.EVENT_BUS.addListener(KeyBindings::onScreenKeyPressed);

        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
    }
}
