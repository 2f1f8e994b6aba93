/*
 * Declares the single client setting, streamerMode, under the jaldano section and
 * defaulting to off. KeyBindings flips it and ChatBlurHandler reads it.
 */
package com.jaldano.mod.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ClientConfig {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue STREAMER_MODE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("jaldano");

        STREAMER_MODE = builder
                .comment("If true, the password part of any login/register line typed in chat is blurred."
                        + " Meant to keep it off a Discord/Telegram/OBS stream.")
                .define("streamerMode", false);

        builder.pop();

        // Built only after every value is defined, so the spec includes STREAMER_MODE.
        SPEC = builder.build();
    }

    private ClientConfig() {}
}
