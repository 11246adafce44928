// Stand-in for Minecraft's DataComponentMap (the real one is not available here).
package net.minecraft.core.component;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Component values by type. */
public interface DataComponentMap {
    /**
     * Minecraft's DataComponentMap is Iterable over its typed components; this one is not, so
     * callers here go through keySet and get.
     */
    DataComponentMap EMPTY = new Simple(Map.of());

    @Nullable
    <T> T get(DataComponentType<? extends T> type);

    Set<DataComponentType<?>> keySet();

    default boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    default <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    default int size() {
        return keySet().size();
    }

    default boolean isEmpty() {
        return keySet().isEmpty();
    }

    static Builder builder() {
        return new Builder();
    }

    final class Builder {
        private final Map<DataComponentType<?>, Object> values = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, @Nullable T value) {
            if (value == null) values.remove(type);
            else values.put(type, value);
            return this;
        }

        public Builder addAll(DataComponentMap map) {
            map.keySet().forEach(t -> values.put(t, map.get(t)));
            return this;
        }

        public DataComponentMap build() {
            return new Simple(new HashMap<>(values));
        }
    }

    record Simple(Map<DataComponentType<?>, Object> values) implements DataComponentMap {
        @SuppressWarnings("unchecked")
        @Nullable
        public <T> T get(DataComponentType<? extends T> type) {
            return (T) values.get(type);
        }

        public Set<DataComponentType<?>> keySet() {
            return values.keySet();
        }
    }
}
