// Stand-in for NeoForge's FurnaceFuel data map value (the real one is not available here).
package net.neoforged.neoforge.registries.datamaps.builtin;

import com.mojang.serialization.Codec;

/** How long an item burns in a furnace, in ticks: {@code {"burn_time": 800}}. */
public record FurnaceFuel(int burnTime) {
    public static final Codec<FurnaceFuel> CODEC = Codec.intRange(0, Integer.MAX_VALUE).fieldOf("burn_time").xmap(FurnaceFuel::new, FurnaceFuel::burnTime).codec();
}
