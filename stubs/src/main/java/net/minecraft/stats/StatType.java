// Stand-in for the game's StatType (the real one is not available here).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A kind of statistic; one Stat per value, made on first use. */
public class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public Stat<T> get(T value, StatFormatter formatter) {
        return stats.computeIfAbsent(value, v -> new Stat<>(this, v, formatter));
    }

    public Stat<T> get(T value) {
        return get(value, StatFormatter.DEFAULT);
    }
}
