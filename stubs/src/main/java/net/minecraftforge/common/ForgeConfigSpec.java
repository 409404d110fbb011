// Stand-in for Forge (host), not the real class.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** A config spec: values with defaults and comments, grouped by path; saved to and loaded from a TOML file. */
public class ForgeConfigSpec {
    private final Map<List<String>, ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(Map<List<String>, ConfigValue<?>> values) {
        this.values = values;
    }

    public Map<List<String>, ConfigValue<?>> getValues() {
        return values;
    }

    /** Binds the spec to its file: reads the values the file holds, then writes the whole spec back. */
    public void setConfigFile(Path file) {
        this.file = file;
        if (Files.exists(file)) {
            try {
                List<String> section = List.of();
                for (String line : Files.readAllLines(file)) {
                    line = line.strip();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    if (line.startsWith("[")) {
                        section = List.of(line.substring(1, line.length() - 1).replace("\"", "").split("\\."));
                        continue;
                    }
                    int eq = line.indexOf('=');
                    List<String> path = new ArrayList<>(section);
                    path.add(line.substring(0, eq).strip());
                    ConfigValue<?> value = values.get(path);
                    if (value != null) value.load(parse(line.substring(eq + 1).strip()));
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        save();
    }

    public void save() {
        // Before a file is bound, saving does nothing here, whereas Forge's save fails a null
        // check when no config is attached.
        if (file == null) return;
        StringBuilder out = new StringBuilder();
        List<String> section = null;
        for (ConfigValue<?> value : values.values()) {
            List<String> parent = value.path.subList(0, value.path.size() - 1);
            if (!parent.equals(section)) {
                section = parent;
                out.append("\n[\"").append(String.join("\".\"", parent)).append("\"]\n");
            }
            for (String c : value.comment) out.append("\t#").append(c).append('\n');
            out.append('\t').append(value.path.get(value.path.size() - 1)).append(" = ").append(format(value.get())).append('\n');
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, out.toString().stripLeading());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String format(Object v) {
        if (v instanceof String s) return "\"" + s + "\"";
        if (v instanceof List<?> l) {
            List<String> parts = new ArrayList<>();
            for (Object o : l) parts.add(format(o));
            return "[" + String.join(", ", parts) + "]";
        }
        return String.valueOf(v);
    }

    private static Object parse(String s) {
        if (s.startsWith("[")) {
            List<Object> list = new ArrayList<>();
            String inner = s.substring(1, s.length() - 1).strip();
            if (!inner.isEmpty()) for (String part : inner.split(",")) list.add(parse(part.strip()));
            return list;
        }
        if (s.startsWith("\"")) return s.substring(1, s.length() - 1);
        if (s.equals("true") || s.equals("false")) return Boolean.parseBoolean(s);
        // Any other value must be an int: a float or a long makes parseInt throw, though a TOML
        // reader would accept either.
        return Integer.parseInt(s);
    }

    public static class Builder {
        private final List<String> group = new ArrayList<>();
        private final Map<List<String>, ConfigValue<?>> values = new LinkedHashMap<>();
        private String[] comment = new String[0];

        public Builder push(String name) {
            group.add(name);
            return this;
        }

        public Builder pop() {
            group.remove(group.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        /**
         * Nothing is recorded here, whereas in Forge this flags the next defined value as needing
         * a world restart to take effect.
         */
        public Builder worldRestart() {
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> defaults, Predicate<Object> validator) {
            return defineList(List.of(key), defaults, validator);
        }

        public <T> ConfigValue<List<? extends T>> defineList(List<String> key, List<? extends T> defaults, Predicate<Object> validator) {
            return add(new ConfigValue<>(key, defaults, v -> v instanceof List<?> l && l.stream().allMatch(validator)));
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(List.of(key), defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            List<String> path = new ArrayList<>(group);
            path.addAll(value.path);
            value.path = path;
            value.comment = comment;
            comment = new String[0];
            values.put(path, value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            for (ConfigValue<?> v : values.values()) v.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        String[] comment;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public List<String> getPath() {
            return path;
        }

        public T get() {
            // Before any file is read this gives the default, whereas Forge throws an
            // IllegalStateException when the config is not yet loaded.
            return value != null ? value : defaultValue;
        }

        /** Forge's config files autosave, so a set value reaches the file at once. */
        public void set(T value) {
            this.value = value;
            spec.save();
        }

        public void save() {
            spec.save();
        }

        @SuppressWarnings("unchecked")
        void load(Object read) {
            if (validator.test(read)) value = (T) read;
        }

        @Override
        public String toString() {
            return String.join(".", path) + " = " + format(get());
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, v -> v instanceof Boolean);
        }
    }
}
