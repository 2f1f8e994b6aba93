/*
 * One test for each thing the mod does, started as NeoForge starts it: a mod bus, a ModContainer on a
 * fresh config folder, the @Mod constructor, the @EventBusSubscriber classes on the game bus and the
 * key mappings registered on the mod bus.
 */
package com.jaldano.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldano.mod.client.ChatBlurHandler;
import com.jaldano.mod.client.KeyBindings;
import com.jaldano.mod.config.ClientConfig;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JaldaNoModTest {

    /**
     * The value only has to differ from UNKNOWN's code of -1 and from KEY + 1, which one test uses
     * as a different key.
     */
    private static final int KEY = 75;
    /**
     * A static mapping shared by every test, which is why start unbinds it each time.
     */
    private static final KeyMapping TOGGLE = KeyBindings.TOGGLE_STREAMER_MODE;

    /**
     * A new folder for each test, so each start loads a config with no file and gets the defaults.
     */
    @TempDir
    Path configDir;
    private RegisterKeyMappingsEvent keys;
    /**
     * A shared singleton: chat lines and toasts pile up across tests, so the tests read the last
     * toast or count lines relative to a starting size.
     */
    private final Minecraft minecraft = Minecraft.getInstance();

    @BeforeEach
    void start() {
        TOGGLE.setKey(InputConstants.UNKNOWN);
        // The player also lives on the singleton, so an earlier test's world would leak in without
        // this reset.
        minecraft.player = null;
        IEventBus modBus = BusBuilder.builder().build();
        new JaldaNoMod(modBus, new ModContainer(JaldaNoMod.MOD_ID, configDir.resolve("config")));
        NeoForge.EVENT_BUS.register(ChatBlurHandler.class);
        NeoForge.EVENT_BUS.register(KeyBindings.class);
        // The posted event is kept so a test can check which mappings were handed in.
        keys = modBus.post(new RegisterKeyMappingsEvent());
    }

    private static List<GuiGraphics.Drawn> render(String line) {
        GuiGraphics graphics = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(new ChatScreen(line), graphics));
        return graphics.drawn;
    }

    /**
     * Returns true when a handler cancelled the press, meaning the chat screen would not get the
     * key.
     */
    private static boolean pressInScreen(int keyCode) {
        return NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(new ChatScreen(""), keyCode, 0)).isCanceled();
    }

    /**
     * Returns true when the message is kept out of the chat.
     */
    private static boolean receive(String text) {
        return NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent(Component.literal(text))).isCanceled();
    }

    @Test
    void startRegistersAnUnboundKeyAndStreamerModeIsOff() {
        assertEquals(List.of(TOGGLE), keys.registered);
        assertTrue(TOGGLE.isUnbound());
        assertFalse(ClientConfig.STREAMER_MODE.get());
        // With the mode off, nothing is drawn even over a secret.
        assertEquals(List.of(), render("/login secret"));
    }

    @Test
    void boundKeyTogglesDuringPlay() {
        InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(KEY);
        TOGGLE.setKey(key);
        minecraft.player = new LocalPlayer();
        // One queued click and one tick toggle the mode once, and with a player present the result
        // shows on the action bar.
        KeyMapping.click(key);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertTrue(ClientConfig.STREAMER_MODE.get());
        assertTrue(minecraft.player.actionBar.getString().startsWith("Streamer mode: ON"));

        // With no player, two queued clicks are expected to leave the mode on and to be reported
        // by a toast instead.
        minecraft.player = null;
        KeyMapping.click(key);
        KeyMapping.click(key);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertTrue(ClientConfig.STREAMER_MODE.get());
        // Reads the newest toast, because the shared list still holds toasts from earlier tests.
        var toast = minecraft.getToasts().toasts.get(minecraft.getToasts().toasts.size() - 1);
        assertEquals("SafeAuth", toast.title.getString());
        assertTrue(toast.message.getString().startsWith("Streamer mode: ON"));
    }

    @Test
    void boundKeyTogglesOnceWithAScreenOpenAndIsKeptFromTheScreen() {
        TOGGLE.setKey(InputConstants.Type.KEYSYM.getOrCreate(KEY));
        // The bound key toggles the mode even with a screen open and is cancelled; the next
        // assertions show that a different key is neither cancelled nor toggles anything.
        assertTrue(pressInScreen(KEY));
        assertTrue(ClientConfig.STREAMER_MODE.get());
        assertFalse(pressInScreen(KEY + 1));
        assertTrue(ClientConfig.STREAMER_MODE.get());
    }

    @Test
    void secretOfTheChatLineIsCovered() {
        ClientConfig.STREAMER_MODE.set(true);
        int inputX = 4; // where the ChatScreen stand-in puts its chat line
        // Expected cover start: box x 4, plus 4, plus 7 characters at 6 each for "/login " gives
        // 50; "secret" is 36 wide, so the cells must span 50 to 86.
        assertCoveredFrom(inputX + 4 + minecraft.font.width("/login "), "secret", render("/login secret"));
        // Leading spaces and upper case still match, and the secret runs to the end of the line: 8
        // + 11 × 6 = 74, covered to 92.
        assertCoveredFrom(inputX + 4 + minecraft.font.width("  REGISTER "), "a b", render("  REGISTER a b"));
        // Other commands, and a command with nothing after it, draw nothing.
        assertEquals(List.of(), render("/msg x y"));
        assertEquals(List.of(), render("/login"));
    }

    private void assertCoveredFrom(int x, String secret, List<GuiGraphics.Drawn> drawn) {
        // Only rectangles at or right of x are checked, so anything drawn earlier on the line is
        // ignored.
        List<GuiGraphics.Drawn> cells = drawn.stream().filter(d -> d.text() == null && d.x1() >= x).toList();
        assertFalse(cells.isEmpty());
        assertEquals(x, cells.stream().mapToInt(GuiGraphics.Drawn::x1).min().getAsInt());
        int end = x + minecraft.font.width(secret);
        assertEquals(end, cells.stream().mapToInt(GuiGraphics.Drawn::x2).max().getAsInt());
        // Each pixel column in [x, end) must lie under some cell, so a mosaic with a gap fails
        // even when its outer bounds are right.
        for (int cx = x; cx < end; cx++) {
            int column = cx;
            assertTrue(cells.stream().anyMatch(c -> c.x1() <= column && column < c.x2()), "gap at " + column);
        }
    }

    @Test
    void echoOfASentSensitiveLineIsHidden() {
        // Sent while the mode is off and no world is joined, this line's echo is expected to pass.
        NeoForge.EVENT_BUS.post(new ClientChatEvent("/login off"));
        ClientConfig.STREAMER_MODE.set(true);
        assertFalse(receive("<me> /login off"));

        minecraft.player = new LocalPlayer();
        NeoForge.EVENT_BUS.post(new ClientChatEvent("/login pw"));
        int before = minecraft.gui.getChat().messages.size();
        // The hidden echo is replaced by exactly one placeholder line.
        assertTrue(receive("<me> /login pw"));
        List<Component> chat = minecraft.gui.getChat().messages;
        assertEquals(before + 1, chat.size());
        assertEquals("[login/register - blurred]", chat.get(chat.size() - 1).getString());
        assertFalse(receive("hello"));

        // A sent line is expected to stay matched through seven later sends and to be forgotten
        // after the eighth.
        for (int i = 0; i < 7; i++) NeoForge.EVENT_BUS.post(new ClientChatEvent("/register x" + i));
        assertTrue(receive("/login pw"));
        NeoForge.EVENT_BUS.post(new ClientChatEvent("/register x7"));
        assertFalse(receive("/login pw"));
    }

    @Test
    void streamerModeSurvivesARestart() {
        TOGGLE.setKey(InputConstants.Type.KEYSYM.getOrCreate(KEY));
        // Toggling through the key has to write the file, because the in-memory false set next is
        // never saved.
        pressInScreen(KEY);
        ClientConfig.STREAMER_MODE.set(false);
        // Registering again reloads the same file, as a restart would, so the value comes from
        // disk.
        new ModContainer(JaldaNoMod.MOD_ID, configDir.resolve("config")).registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        assertTrue(ClientConfig.STREAMER_MODE.get());
    }
}
