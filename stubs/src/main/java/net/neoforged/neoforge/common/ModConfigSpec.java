// Stand-in for NeoForge's ModConfigSpec (the real one is not available here).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import net.neoforged.fml.config.IConfigSpec;

import javax.annotation.Nullable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * A config's values by dotted path, each with a default and a rule. Until the host loads a config
 * ({@link #acceptConfig}), every value reads as its default or as what {@code set} gave it; loading
 * takes each valid value from the config and writes the default back for a missing or invalid one.
 */
public final class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Config tree = Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
    @Nullable
    private CommentedConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        values.forEach(v -> tree.set(v.path, v));
    }

    /** The sections (sub-configs) and values (ConfigValue leaves) in definition order. */
    public UnmodifiableConfig getValues() {
        return tree.unmodifiable();
    }

    /** Writes the loaded config back to its file, when the host loaded it from one. */
    public void save() {
        if (!(config instanceof FileConfig file)) return;
        try {
            Files.createDirectories(file.getNioPath().toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        file.save();
    }

    public boolean isLoaded() {
        return config != null;
    }

    @Override
    public void acceptConfig(@Nullable CommentedConfig config) {
        this.config = config;
        if (config == null) return;
        values.forEach(v -> load(v, config));
    }

    private static <T> void load(ConfigValue<T> v, CommentedConfig config) {
        Object raw = config.get(v.path);
        v.value = raw != null && v.rule.test(raw) ? v.convert(raw) : null;
        config.set(v.path, v.written(v.get()));
        if (v.comment != null) config.setComment(v.path, v.comment);
    }

    /** Builds the spec: comments, nested sections (push/pop) and the value definitions. */
    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        @Nullable
        private String comment;
        private ModConfigSpec spec;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            section.addAll(Arrays.asList(path.split("\\.")));
            comment = null;
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            for (int i = 0; i < count; i++) section.remove(section.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(section);
            p.addAll(Arrays.asList(name.split("\\.")));
            return p;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(this, path(path), defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(this, path(path), () -> defaultValue, validator));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(this, path(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, path(path), defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String path, E defaultValue) {
            return add(new EnumValue<>(this, path(path), defaultValue));
        }

        /** A list (possibly empty) whose every element passes the validator. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                     Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(this, path(path), () -> defaultValue,
                    o -> o instanceof List<?> l && l.stream().allMatch(elementValidator)));
        }

        public ModConfigSpec build() {
            spec = new ModConfigSpec(values);
            return spec;
        }
    }

    /** One value: its path, default, rule and the current value. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final Builder builder;
        final List<String> path;
        private final Supplier<T> defaultValue;
        final Predicate<Object> rule;
        @Nullable
        final String comment;
        @Nullable
        T value;

        ConfigValue(Builder builder, List<String> path, Supplier<T> defaultValue, Predicate<Object> rule) {
            this.builder = builder;
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.rule = rule;
            this.comment = builder.comment;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue.get();
        }

        @Override
        public T get() {
            // While no config is loaded this stub returns the value given to set or else the
            // default, whereas NeoForge's ConfigValue.get throws an IllegalStateException before
            // its config is loaded.
            return value != null ? value : getDefault();
        }

        /** Sets the value (also in the loaded config). */
        public void set(T value) {
            // This stub stores the value even when no config is loaded, whereas NeoForge's
            // ConfigValue.set throws an IllegalStateException until a config is loaded.
            this.value = value;
            if (builder.spec != null && builder.spec.config != null) builder.spec.config.set(path, written(value));
        }

        /** Writes the spec's config to its file. */
        public void save() {
            if (builder.spec != null) builder.spec.save();
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        Object written(T value) {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, List<String> path, boolean defaultValue) {
            super(builder, path, () -> defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, List<String> path, int defaultValue, int min, int max) {
            super(builder, path, () -> defaultValue, o -> o instanceof Number n && n.doubleValue() == n.intValue() && n.intValue() >= min && n.intValue() <= max);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, List<String> path, double defaultValue, double min, double max) {
            super(builder, path, () -> defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }

    /** An enum value, written by constant name. */
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(Builder builder, List<String> path, E defaultValue) {
            super(builder, path, () -> defaultValue, o -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .anyMatch(e -> e == o || e.name().equalsIgnoreCase(String.valueOf(o))));
            this.type = defaultValue.getDeclaringClass();
        }

        @Override
        E convert(Object raw) {
            return Arrays.stream(type.getEnumConstants()).filter(e -> e == raw || e.name().equalsIgnoreCase(String.valueOf(raw))).findFirst().orElseThrow();
        }

        @Override
        Object written(E value) {
            return value.name();
        }
    }
}
