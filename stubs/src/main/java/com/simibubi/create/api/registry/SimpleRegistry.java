// Stand-in for Create's simple registry (the real one is not available here).
package com.simibubi.create.api.registry;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** Values registered per key (for instance a block's stress impact). */
public final class SimpleRegistry<K, V> {

    private final Map<K, V> values = new HashMap<>();

    public void register(K key, V value) {
        values.put(key, value);
    }

    /** The value registered for the key, or null. */
    @Nullable
    public V get(K key) {
        return values.get(key);
    }
}
