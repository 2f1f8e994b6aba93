package com.jaldano.mod.client;

import com.sun.jna.Platform;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keyboard layout and Caps Lock probes for the chat indicator.
 *
 * The getters are called from inside a render loop, so any failure is caught,
 * logged once per probe, and falls back to hiding that part of the indicator.
 * The keyboard layout is only read on Windows; elsewhere it is silently null.
 */
public final class KeyboardStatus {
    private static final Logger LOGGER = LoggerFactory.getLogger("JaldaNo");
    private static final AtomicBoolean LANGUAGE_FAILURE_LOGGED = new AtomicBoolean(false);
    private static final AtomicBoolean CAPS_FAILURE_LOGGED = new AtomicBoolean(false);

    /** Short codes for some primary language ids; unknown ones fall back to the raw hex language id. */
    private static final Map<Integer, String> LANGUAGE_CODES = Map.of(
            0x09, "EN",
            0x19, "RU",
            0x22, "UA",
            0x23, "BY",
            0x3F, "KZ"
    );

    private KeyboardStatus() {
    }

    public static String currentLanguageCode() {
        try {
            if (!Platform.isWindows()) {
                return null;
            }
            WinDef.HKL layout = User32.INSTANCE.GetKeyboardLayout(0);
            int primaryLanguage = layout.getLanguageIdentifier() & 0x3FF;
            return LANGUAGE_CODES.getOrDefault(primaryLanguage, String.format("%02X", primaryLanguage));
        } catch (Throwable t) {
            if (LANGUAGE_FAILURE_LOGGED.compareAndSet(false, true)) {
                LOGGER.warn("Could not read the current keyboard layout, the language indicator will stay hidden", t);
            }
            return null;
        }
    }

    /** Caps Lock state, read via AWT. */
    public static boolean isCapsLockOn() {
        try {
            return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
        } catch (Throwable t) {
            if (CAPS_FAILURE_LOGGED.compareAndSet(false, true)) {
                LOGGER.warn("Could not read the Caps Lock state, that part of the indicator will stay hidden", t);
            }
            return false;
        }
    }
}
