/*
 * Does NeoForge's part so the mod can be tried without the game: starts the mod as the loader
 * does, then reads one command a line from standard input and, after each, prints what the
 * player would see now. Streamer mode is kept in config/jaldano-client.toml across runs.
 */
package com.jaldano.mod.example;

import com.jaldano.mod.JaldaNoMod;
import com.jaldano.mod.client.ChatBlurHandler;
import com.jaldano.mod.client.KeyBindings;
import com.jaldano.mod.config.ClientConfig;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Each command typed on standard input drives the mod's handlers through the same event buses and
 * in the same start-up order the tests use, then shows the resulting client state.
 */
public final class ExampleClient {

    /**
     * Printed at start, for an unknown or empty command and when a CODE is not an integer; chat,
     * send and receive take the rest of the line, spaces included.
     */
    private static final String USAGE =
            "usage: bind CODE | join | leave | press CODE | chat TEXT | key CODE | send TEXT | receive TEXT";

    private ExampleClient() {}

    public static void main(String[] args) throws IOException {
        // The mod bus is used only to construct the mod and to register key mappings; later
        // commands post everything on the game bus.
        IEventBus modBus = BusBuilder.builder().build();
        // The container points at the config folder under the current working directory, so where
        // the program is started decides which settings file is read.
        new JaldaNoMod(modBus, new ModContainer(JaldaNoMod.MOD_ID, Path.of("config")));
        // Registering the classes puts their static handlers on the game bus, as the loader does
        // for @EventBusSubscriber classes; without this no command would reach the mod.
        NeoForge.EVENT_BUS.register(ChatBlurHandler.class);
        NeoForge.EVENT_BUS.register(KeyBindings.class);
        // This is posted after the constructor so any listener the constructor added to the mod
        // bus is already in place; the returned event is not kept here.
        modBus.post(new RegisterKeyMappingsEvent());

        Minecraft minecraft = Minecraft.getInstance();
        // Kept across commands so that key presses go to the chat screen last opened by chat; it
        // starts with an empty line.
        ChatScreen screen = new ChatScreen("");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println(USAGE);
        // The loop ends when input ends and readLine returns null.
        for (String line; (line = in.readLine()) != null; ) {
            // Stripping first keeps leading spaces from giving an empty command; for example "chat
            // /login a b" splits into "chat" and "/login a b", and an empty line gives the command
            // "" and the usage text.
            String[] parts = line.strip().split(" ", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            // A fresh recorder for each command means show lists only what this command drew, and
            // only chat draws anything.
            GuiGraphics graphics = new GuiGraphics();
            try {
                switch (parts[0]) {
                    case "bind" -> KeyBindings.TOGGLE_STREAMER_MODE.setKey(key(arg));
                    // A new player starts with no action-bar line.
                    case "join" -> minecraft.player = new LocalPlayer();
                    case "leave" -> minecraft.player = null;
                    case "press" -> {
                        // The click is only queued on mappings bound to that key; the tick that
                        // follows is what lets a handler consume it, so bind must come first.
                        KeyMapping.click(key(arg));
                        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                    }
                    case "chat" -> {
                        // The new screen also becomes the target of later key commands.
                        screen = new ChatScreen(arg);
                        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
                    }
                    // A cancelled key event means a handler kept the key from the chat screen.
                    case "key" -> System.out.println(NeoForge.EVENT_BUS
                            .post(new ScreenEvent.KeyPressed.Pre(screen, key(arg).getValue(), 0)).isCanceled()
                            ? "the chat screen does not get the key" : "the chat screen gets the key");
                    case "send" -> NeoForge.EVENT_BUS.post(new ClientChatEvent(arg));
                    case "receive" -> {
                        if (!NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent(Component.literal(arg))).isCanceled()) {
                            // Only a message that no handler cancelled reaches the chat.
                            minecraft.gui.getChat().addMessage(Component.literal(arg));
                        }
                    }
                    default -> {
                        System.out.println(USAGE);
                        // Skips show, so an unknown command prints the usage text and no state.
                        continue;
                    }
                }
            } catch (NumberFormatException e) {
                System.out.println(USAGE);
                continue;
            }
            show(minecraft, graphics.drawn);
        }
    }

    /**
     * The strip handles a doubled space, as in "bind  75", where the argument arrives as " 75".
     */
    private static InputConstants.Key key(String code) {
        return InputConstants.Type.KEYSYM.getOrCreate(Integer.parseInt(code.strip()));
    }

    private static void show(Minecraft minecraft, List<GuiGraphics.Drawn> drawn) {
        // get throws if the config was never loaded, so this relies on the start-up order in main.
        System.out.println("streamer mode: " + (ClientConfig.STREAMER_MODE.get() ? "on" : "off")
                + (minecraft.player == null ? ", no world" : ", in a world"));
        if (minecraft.player != null && minecraft.player.actionBar != null) {
            System.out.println("action bar: " + minecraft.player.actionBar.getString());
        }
        for (SystemToast toast : minecraft.getToasts().toasts) {
            System.out.println("toast: " + toast.title.getString() + " - " + toast.message.getString());
        }
        for (Component message : minecraft.gui.getChat().messages) {
            System.out.println("chat: " + message.getString());
        }
        // The rectangles are folded into one bounding line; cells spanning x 100-106 and 106-112
        // print as "x 100-112", and getAsInt cannot fail because the list was checked non-empty.
        List<GuiGraphics.Drawn> cells = drawn.stream().filter(d -> d.text() == null).toList();
        if (!cells.isEmpty()) {
            System.out.printf("drawn: mosaic of %d rectangles over x %d-%d, y %d-%d%n", cells.size(),
                    cells.stream().mapToInt(GuiGraphics.Drawn::x1).min().getAsInt(),
                    cells.stream().mapToInt(GuiGraphics.Drawn::x2).max().getAsInt(),
                    cells.stream().mapToInt(GuiGraphics.Drawn::y1).min().getAsInt(),
                    cells.stream().mapToInt(GuiGraphics.Drawn::y2).max().getAsInt());
        }
        for (GuiGraphics.Drawn text : drawn) {
            if (text.text() != null) {
                // Strings print in draw order, with the colour as at least six hex digits.
                System.out.printf("drawn: \"%s\" at x %d, y %d, colour %06X%n", text.text(), text.x1(), text.y1(), text.colour());
            }
        }
    }
}
