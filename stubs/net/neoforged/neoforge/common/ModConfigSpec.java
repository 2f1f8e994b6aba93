/*
 * Stand-in for NeoForge's ModConfigSpec, for boolean values: the builder declares them under
 * sections, loading reads them from a TOML file (defaults where missing), saving writes them back.
 */
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {

    private final List<BooleanValue> values;
    private CommentedFileConfig file;

    private ModConfigSpec(List<BooleanValue> values) {
        this.values = values;
    }

    /** Reads every value from the file, or keeps its default where the file or the value is missing. */
    public void load(Path path) {
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().build();
        file.load();
        for (BooleanValue value : values) {
            value.value = file.getOrElse(value.path, value.defaultValue);
        }
    }

    private void save() {
        for (BooleanValue value : values) {
            file.set(value.path, value.value);
            file.setComment(value.path, value.comment);
        }
        file.save();
    }

    public static class Builder {

        private final List<String> section = new ArrayList<>();
        private final List<BooleanValue> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            BooleanValue value = new BooleanValue(path, defaultValue, comment);
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(values);
            for (BooleanValue value : values) value.spec = spec;
            return spec;
        }
    }

    public static class BooleanValue {

        private final List<String> path;
        private final boolean defaultValue;
        private final String comment;
        private ModConfigSpec spec;
        private boolean value;

        private BooleanValue(List<String> path, boolean defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        public Boolean get() {
            if (spec.file == null) throw new IllegalStateException("Config is not loaded");
            return value;
        }

        /**
         * Unlike NeoForge's, which throws while no config is loaded, this set stores the value
         * unchecked and writes nothing until save is called.
         */
        public void set(Boolean value) {
            this.value = value;
        }

        public void save() {
            spec.save();
        }
    }
}
