/*
 * Lets one key flip the saved streamer-mode setting. During play, the tick handler drains the
 * mapping's queued presses; while a screen is open, the key-pressed handler matches the raw key
 * itself. Each flip saves the config and reports the new state.
 */
package com.jaldano.mod.client;

import com.jaldano.mod.JaldaNoMod;
import com.jaldano.mod.config.ClientConfig;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

@EventBusSubscriber(modid = JaldaNoMod.MOD_ID, value = Dist.CLIENT)
public final class KeyBindings {

    private static final String CATEGORY = "key.categories." + JaldaNoMod.MOD_ID;

    /**
     * The default is UNKNOWN, so no key is bound until the player assigns one. The IN_GAME context
     * limits conflicts to in-game bindings.
     */
    public static final KeyMapping TOGGLE_STREAMER_MODE = new KeyMapping(
            "key." + JaldaNoMod.MOD_ID + ".toggle_streamer_mode",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            CATEGORY
    );

    private static final SystemToast.SystemToastId TOAST_ID = new SystemToast.SystemToastId(3000L);

    private KeyBindings() {}

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_STREAMER_MODE);
    }

    private static void toggle() {
        boolean newValue = !ClientConfig.STREAMER_MODE.get();
        ClientConfig.STREAMER_MODE.set(newValue);
        // Saving immediately writes the flipped value to the client config file, so it survives a
        // restart.
        ClientConfig.STREAMER_MODE.save();

        Minecraft minecraft = Minecraft.getInstance();
        Component message = Component.literal(newValue
                ? "Streamer mode: ON - login/register text will be blurred until you log in"
                : "Streamer mode: OFF");

        // With a player present, the message goes to the action bar. Without a world, it appears
        // as a system toast instead.
        if (minecraft.player != null) {
            minecraft.player.displayClientMessage(message, true);
        } else {
            SystemToast.addOrUpdate(minecraft.getToasts(), TOAST_ID,
                    Component.literal("SafeAuth"), message);
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Loops so that several presses buffered within one tick each toggle once.
        while (TOGGLE_STREAMER_MODE.consumeClick()) {
            toggle();
        }
    }

    @SubscribeEvent
    public static void onScreenKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        if (!TOGGLE_STREAMER_MODE.matches(event.getKeyCode(), event.getScanCode())) return;
        toggle();
        // Cancelling stops the screen from also handling the key, for example typing its character
        // into the chat box.
        event.setCanceled(true);
    }
}
