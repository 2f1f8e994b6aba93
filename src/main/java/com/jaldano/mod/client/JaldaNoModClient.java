/*
 * Registers a key that toggles the ClientConfig streamer-mode flag and, while the flag is on,
 * hides the arguments of login and register commands. On a chat screen the typed arguments are
 * covered by a blur, followed by a keyboard-language and caps-lock label. Each sent login or
 * register line is stored in a small bounded queue. Any incoming message containing a stored line
 * is suppressed and, when a player exists, replaced by a placeholder. The queue is shared by the
 * send and receive listeners, and every access locks on it.
 */
package com.jaldano.mod.client;

import java.util.ArrayDeque;
import java.util.Deque;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_370;
import net.minecraft.class_408;

public final class JaldaNoModClient implements ClientModInitializer {
	/**
	 * Once a ninth line is added, the oldest is dropped, so only the eight most recent sensitive
	 * sends can be matched.
	 */
	private static final int RECENT_LIMIT = 8;
	private static final Deque<String> recentSensitiveRaw = new ArrayDeque<>();
	private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
			class_2960.method_60655("jaldano", "main")
	);
	private static final class_304 TOGGLE_STREAMER_MODE = new class_304(
			"key.jaldano.toggle_streamer_mode",
			class_3675.class_307.field_1668,
			class_3675.field_16237.method_1444(),
			CATEGORY
	);
	private static final class_370.class_9037 TOAST_ID = new class_370.class_9037(3000L);

	@Override
	public void onInitializeClient() {
		KeyBindingHelper.registerKeyBinding(TOGGLE_STREAMER_MODE);
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Loops rather than checking once, so the mode flips once for each true result; two
			// results in one tick leave it unchanged.
			while (TOGGLE_STREAMER_MODE.method_1436()) {
				toggle();
			}
		});
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			if (!(screen instanceof class_408 chatScreen)) {
				return;
			}
			// Hooks are attached per screen instance after init, so each newly opened chat screen
			// gets its own render and key listeners.
			ScreenEvents.afterRender(screen).register((s, graphics, mouseX, mouseY, tickDelta) -> {
				if (isActive()) {
					blurChatInput(chatScreen, graphics);
				}
			});
			// Returning false keeps the toggle key from reaching the chat screen, so it flips the
			// mode without being typed; every other key passes through.
			ScreenKeyboardEvents.allowKeyPress(screen).register((s, keyEvent) -> {
				if (!TOGGLE_STREAMER_MODE.method_1417(keyEvent)) {
					return true;
				}
				toggle();
				return false;
			});
		});
		// Remember recently sent login/register commands so their echo can be hidden. A line typed
		// with its slash is sent as a command, without the slash; one without it is sent as chat.
		ClientSendMessageEvents.Chat remember = message -> {
			if (!isActive()) {
				return;
			}
			// Only lines whose first word is login or register, in any case and with or without a
			// slash, followed by a space, are stored; "login" alone is not.
			if (sensitiveStart(message) < 0) {
				return;
			}
			synchronized (recentSensitiveRaw) {
				recentSensitiveRaw.addLast(message);
				while (recentSensitiveRaw.size() > RECENT_LIMIT) {
					recentSensitiveRaw.removeFirst();
				}
			}
		};
		ClientSendMessageEvents.CHAT.register(remember);
		// The command event has a different listener type, so the same lambda is adapted by method
		// reference, and both paths fill one queue.
		ClientSendMessageEvents.COMMAND.register(remember::onSendChatMessage);
		// Replace incoming chat or game (system) messages that contain a remembered command with a
		// placeholder line.
		ClientReceiveMessageEvents.AllowGame hideEcho = (message, overlay) -> {
			if (!isActive()) {
				return true;
			}
			String plain = message.getString();
			boolean matches;
			synchronized (recentSensitiveRaw) {
				// The whole stored line must appear verbatim inside the message text; for example
				// "login abc" matches "You typed: login abc" but not a message with the arguments
				// reformatted.
				matches = recentSensitiveRaw.stream().anyMatch(plain::contains);
			}
			if (!matches) {
				return true;
			}
			class_310 minecraft = class_310.method_1551();
			// Without a player the message is still suppressed, just with no placeholder added.
			if (minecraft.field_1724 != null) {
				minecraft.field_1705.method_1743().method_1812(class_2561.method_43470("[login/register - blurred]"));
			}
			return false;
		};
		ClientReceiveMessageEvents.ALLOW_GAME.register(hideEcho);
		// Chat messages reuse the game-message check, with overlay passed as false.
		ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, sender, params, receptionTimestamp) ->
				hideEcho.allowReceiveGameMessage(message, false));
	}

	private static boolean isActive() {
		return ClientConfig.isStreamerMode();
	}

	private static void toggle() {
		boolean newValue = !ClientConfig.isStreamerMode();
		ClientConfig.setStreamerMode(newValue);
		class_310 minecraft = class_310.method_1551();
		class_2561 message = class_2561.method_43470(newValue
				? "Streamer mode: ON - login/register text will be blurred until you log in"
				: "Streamer mode: OFF");
		// Without a player the message is shown as a toast reusing TOAST_ID instead.
		if (minecraft.field_1724 != null) {
			minecraft.field_1724.method_7353(message, true);
		} else {
			class_370.method_1990(minecraft.method_1566(), TOAST_ID, class_2561.method_43470("SafeAuth"), message);
		}
	}

	/**
	 * Returns the index in {@code text} where the arguments of a login/register command begin,
	 * or -1 if the text is not such a command.
	 */
	private static int sensitiveStart(String text) {
		String trimmed = text.stripLeading();
		// Counting stripped leading whitespace keeps the returned index relative to the original
		// text rather than the trimmed one.
		int leadingStripped = text.length() - trimmed.length();
		boolean hasSlash = trimmed.startsWith("/");
		String withoutSlash = hasSlash ? trimmed.substring(1) : trimmed;
		int slashOffset = hasSlash ? 1 : 0;
		int spaceIndex = withoutSlash.indexOf(' ');
		if (spaceIndex < 0) {
			return -1;
		}
		String command = withoutSlash.substring(0, spaceIndex);
		if (!command.equalsIgnoreCase("login") && !command.equalsIgnoreCase("register")) {
			return -1;
		}
		// Example: "  /login pw" gives leadingStripped 2, slashOffset 1, spaceIndex 5, so 2+1+5+1
		// = 9, the index of 'p'.
		return leadingStripped + slashOffset + spaceIndex + 1;
	}

	private static void blurChatInput(class_408 chatScreen, class_332 graphics) {
		if (!(chatScreen.method_25399() instanceof class_342 input)) {
			return;
		}
		String text = input.method_1882();
		int start = sensitiveStart(text);
		if (start < 0) {
			return;
		}
		class_310 minecraft = class_310.method_1551();
		int prefixWidth = minecraft.field_1772.method_1727(text.substring(0, start));
		// Horizontal start is the field's left edge plus a fixed 4-pixel inset plus the width of
		// the text before the arguments; vertically the font's line height is centered in the
		// field's height.
		int x = input.method_46426() + 4 + prefixWidth;
		int y = input.method_46427() + (input.method_25364() - minecraft.field_1772.field_2000) / 2;
		// For "login " the start equals the text length, so nothing is blurred, but the label is
		// still drawn.
		String sensitiveText = start < text.length() ? text.substring(start) : "";
		if (!sensitiveText.isEmpty()) {
			blurText(graphics, minecraft.field_1772, sensitiveText, x, y);
		}
		drawKeyboardIndicator(graphics, minecraft.field_1772, x + minecraft.field_1772.method_1727(sensitiveText) + 4, y);
	}

	private static void blurText(class_332 graphics, class_327 font, String text, int x, int y) {
		// A floor of 2 pixels keeps the blur from collapsing to zero width.
		int width = Math.max(2, font.method_1727(text));
		BlurRenderer.drawBlur(graphics, x, y, width, font.field_2000);
	}

	private static void drawKeyboardIndicator(class_332 graphics, class_327 font, int x, int y) {
		String lang = KeyboardStatus.currentLanguageCode();
		boolean capsLock = KeyboardStatus.isCapsLockOn();
		// The label is the language code, "CAPS", or both joined by a space; with neither, nothing
		// is drawn.
		if (lang == null && !capsLock) {
			return;
		}
		StringBuilder label = new StringBuilder();
		if (lang != null) {
			label.append(lang);
		}
		if (capsLock) {
			if (!label.isEmpty()) {
				label.append(' ');
			}
			label.append("CAPS");
		}
		graphics.method_51433(font, label.toString(), x, y,
				capsLock ? 0xFF5555 : 0xAAAAAA, true);
	}
}
