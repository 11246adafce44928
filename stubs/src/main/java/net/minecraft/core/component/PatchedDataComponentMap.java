// Stand-in for Minecraft's PatchedDataComponentMap (the real one is not available here).
package net.minecraft.core.component;

import javax.annotation.Nullable;
import java.util.HashSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/** A prototype map (the item's defaults) with changes on top; {@link #asPatch()} gives the changes. */
public final class PatchedDataComponentMap implements DataComponentMap {
    private final DataComponentMap prototype;
    private final Map<DataComponentType<?>, Optional<?>> patch = new HashMap<>();

    public PatchedDataComponentMap(DataComponentMap prototype) {
        this.prototype = prototype;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> change = patch.get(type);
        return change != null ? (T) change.orElse(null) : prototype.get(type);
    }

    /** Sets the value (null removes it) and returns the previous one. */
    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        @SuppressWarnings("unchecked") T old = (T) get(type);
        if (value == null) clear(type);
        else if (Objects.equals(value, prototype.get(type))) patch.remove(type);
        else patch.put(type, Optional.of(value));
        return old;
    }

    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        clear(type);
        return old;
    }

    private void clear(DataComponentType<?> type) {
        if (prototype.has(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
    }

    @SuppressWarnings("unchecked")
    public void applyPatch(DataComponentPatch changes) {
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : changes.entrySet()) {
            if (e.getValue().isPresent()) set((DataComponentType<Object>) e.getKey(), e.getValue().get());
            else remove(e.getKey());
        }
    }

    @SuppressWarnings("unchecked")
    public DataComponentPatch asPatch() {
        DataComponentPatch.Builder b = DataComponentPatch.builder();
        patch.forEach((type, v) -> {
            if (v.isPresent()) b.set((DataComponentType<Object>) type, v.get());
            else b.remove(type);
        });
        return b.build();
    }

    public PatchedDataComponentMap copy() {
        // Copies the changes at once, where Minecraft's map shares its changes with the copy until
        // either side writes; from outside, both behave alike.
        PatchedDataComponentMap copy = new PatchedDataComponentMap(prototype);
        copy.patch.putAll(patch);
        return copy;
    }

    @Override
    public Set<DataComponentType<?>> keySet() {
        Set<DataComponentType<?>> keys = new HashSet<>(prototype.keySet());
        patch.forEach((t, v) -> {
            if (v.isPresent()) keys.add(t);
            else keys.remove(t);
        });
        return keys;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PatchedDataComponentMap m && m.prototype.equals(prototype) && m.patch.equals(patch);
    }

    @Override
    public int hashCode() {
        return prototype.hashCode() * 31 + patch.hashCode();
    }
}
