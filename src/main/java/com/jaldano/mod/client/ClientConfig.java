/*
 * Keeps one streamer-mode flag in memory and mirrors it to a properties file in the Fabric config
 * directory. The file is read once, when the class is initialized. Each change through the setter
 * updates the in-memory flag first and then rewrites the whole file, so reads never touch disk.
 */
package com.jaldano.mod.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persistence for the streamer-mode toggle, stored as
 * {@code jaldano.properties} in the config directory.
 */
public final class ClientConfig {
	private static final Logger LOGGER = LoggerFactory.getLogger("JaldaNo");
	private static final Path CONFIG_FILE =
			FabricLoader.getInstance().getConfigDir().resolve("jaldano.properties");

	/**
	 * Volatile so a value written on one thread is seen by readers on any other; loaded from disk
	 * during class initialization.
	 */
	private static volatile boolean streamerMode = load();

	private ClientConfig() {
	}

	public static boolean isStreamerMode() {
		return streamerMode;
	}

	public static void setStreamerMode(boolean value) {
		streamerMode = value;
		// The flag is assigned before saving, so a failed write still leaves the new value active
		// for this run; only the next load falls back to what is on disk.
		save(value);
	}

	private static boolean load() {
		Properties props = new Properties();
		if (Files.exists(CONFIG_FILE)) {
			try (InputStream in = Files.newInputStream(CONFIG_FILE)) {
				props.load(in);
			} catch (IOException e) {
				LOGGER.warn("Could not read jaldano.properties, defaulting streamer mode to off", e);
			}
		}
		// A missing file, an unreadable file, or any value other than "true" (case-insensitive)
		// all yield false.
		return Boolean.parseBoolean(props.getProperty("streamerMode", "false"));
	}

	private static void save(boolean value) {
		Properties props = new Properties();
		props.setProperty("streamerMode", Boolean.toString(value));
		// The file is truncated and rewritten with only this one key, so any other keys added to
		// it are dropped.
		try (OutputStream out = Files.newOutputStream(CONFIG_FILE)) {
			props.store(out, "JaldaNo config");
		} catch (IOException e) {
			LOGGER.warn("Could not save jaldano.properties", e);
		}
	}
}
