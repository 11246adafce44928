// Stand-in for Minecraft's DataComponentHolder (the real one is not available here).
package net.minecraft.core.component;

import javax.annotation.Nullable;

/** Something that carries data components (an item stack). */
public interface DataComponentHolder {
    DataComponentMap getComponents();

    @Nullable
    default <T> T get(DataComponentType<? extends T> type) {
        return getComponents().get(type);
    }

    default <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        return getComponents().getOrDefault(type, defaultValue);
    }

    default boolean has(DataComponentType<?> type) {
        return getComponents().has(type);
    }
}
