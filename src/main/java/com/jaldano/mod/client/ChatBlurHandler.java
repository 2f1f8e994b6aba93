/*
 * Hides the secret part of /login and /register lines while streamer mode is on. After each chat
 * screen draws, it finds the input box, locates the secret with sensitiveStart, and covers it with
 * a BlurRenderer mosaic, followed by a layout and caps-lock hint. Sent sensitive lines are also
 * remembered, so that incoming chat echoing them is swallowed and replaced with a placeholder.
 */
package com.jaldano.mod.client;

import com.jaldano.mod.JaldaNoMod;
import com.jaldano.mod.config.ClientConfig;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = JaldaNoMod.MOD_ID, value = Dist.CLIENT)
public final class ChatBlurHandler {

    private ChatBlurHandler() {}

    /**
     * Reads the config on every call, so a toggle takes effect on the next frame or message.
     */
    private static boolean isActive() {
        return ClientConfig.STREAMER_MODE.get();
    }

    /**
     * If the line is a sensitive command (/login or /register, with or without the slash),
     * returns the index right after "login "/"register ", i.e. where the secret starts.
     * Otherwise returns -1.
     */
    private static int sensitiveStart(String text) {
        // Example: "  /login abc" strips 2 spaces, drops the slash and finds the space at 5 in
        // "login abc", so it returns 2 + 1 + 5 + 1 = 9, the index of 'a'. Matching is
        // case-insensitive, and a bare "/login" with no space yields -1.
        int leadingStripped = text.length() - text.stripLeading().length();
        String trimmed = text.stripLeading();
        boolean hasSlash = trimmed.startsWith("/");
        String withoutSlash = hasSlash ? trimmed.substring(1) : trimmed;

        int slashOffset = hasSlash ? 1 : 0;
        int spaceIndex = withoutSlash.indexOf(' ');
        if (spaceIndex < 0) return -1;

        String command = withoutSlash.substring(0, spaceIndex);
        if (!command.equalsIgnoreCase("login") && !command.equalsIgnoreCase("register")) {
            return -1;
        }

        return leadingStripped + slashOffset + spaceIndex + 1;
    }

    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        if (!isActive()) return;
        if (!(event.getScreen() instanceof ChatScreen chatScreen)) return;

        blurChatInput(chatScreen, event.getGuiGraphics());
    }

    private static void blurChatInput(ChatScreen chatScreen, GuiGraphics graphics) {
        if (!(SayaSafeInputPicker.pick(chatScreen) instanceof EditBox input)) return;

        String text = input.getValue();

        int start = sensitiveStart(text);
        if (start < 0) return;

        Minecraft minecraft = Minecraft.getInstance();
        // The font width of everything before the secret, plus a fixed 4-pixel inset from the
        // box's left edge, gives the secret's X. The Y centers one text line in the box.
        int prefixWidth = minecraft.font.width(text.substring(0, start));

        int secretX = input.getX() + 4 + prefixWidth;
        int secretY = input.getY() + (input.getHeight() - minecraft.font.lineHeight) / 2;

        // When the line ends right after the command's space, start equals the length. Nothing is
        // blurred then, but the keyboard hint is still drawn.
        String secret = start < text.length() ? text.substring(start) : "";
        if (!secret.isEmpty()) {
            blurText(graphics, minecraft.font, secret, secretX, secretY);
        }

        drawKeyboardIndicator(graphics, minecraft.font, secretX + minecraft.font.width(secret) + 4, secretY);
    }

    private static void blurText(GuiGraphics graphics, Font font, String text, int x, int y) {
        // At least 2 pixels wide, so even a zero-width string gets a visible cover.
        int width = Math.max(2, font.width(text));
        BlurRenderer.drawBlur(graphics, x, y, width, font.lineHeight);
    }

    private static void drawKeyboardIndicator(GuiGraphics graphics, Font font, int x, int y) {
        String lang = KeyboardStatus.currentLanguageCode();
        boolean capsLock = KeyboardStatus.isCapsLockOn();
        // Nothing is drawn when the layout code is unknown and caps lock is off. Caps lock turns
        // the label red; otherwise it is gray.
        if (lang == null && !capsLock) return;

        StringBuilder label = new StringBuilder();
        if (lang != null) label.append(lang);
        if (capsLock) {
            if (!label.isEmpty()) label.append(' ');
            label.append("CAPS");
        }

        int color = capsLock ? 0xFF5555 : 0xAAAAAA;
        graphics.drawString(font, label.toString(), x, y, color, true);
    }

    // ---------------------------------------------------------------- hide echoes of sent sensitive lines

    private static final int RECENT_LIMIT = 8;
    /**
     * Raw text of the last 8 sensitive lines sent, oldest first. Both handlers touch it only while
     * holding its monitor.
     */
    private static final Deque<String> recentSensitiveRaw = new ArrayDeque<>();

    @SubscribeEvent
    public static void onClientChat(ClientChatEvent event) {
        if (!isActive()) return;

        String text = event.getMessage();
        if (sensitiveStart(text) < 0) return;

        synchronized (recentSensitiveRaw) {
            recentSensitiveRaw.addLast(text);
            while (recentSensitiveRaw.size() > RECENT_LIMIT) {
                recentSensitiveRaw.removeFirst();
            }
        }
    }

    @SubscribeEvent
    public static void onChatReceived(ClientChatReceivedEvent event) {
        if (!isActive()) return;

        String received = event.getMessage().getString();

        boolean echoOfRecentSensitive;
        synchronized (recentSensitiveRaw) {
            // A message counts as an echo if its plain text contains any remembered line verbatim,
            // command included.
            echoOfRecentSensitive = recentSensitiveRaw.stream().anyMatch(received::contains);
        }
        if (!echoOfRecentSensitive) return;

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            minecraft.gui.getChat().addMessage(Component.literal("[login/register - blurred]"));
        }

        // Cancelling drops the original message. The placeholder is added only when a player
        // exists.
        event.setCanceled(true);
    }
}
