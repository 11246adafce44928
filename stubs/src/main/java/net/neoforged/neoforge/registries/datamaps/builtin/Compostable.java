// Stand-in for NeoForge's Compostable data map value (the real one is not available here).
package net.neoforged.neoforge.registries.datamaps.builtin;

import com.mojang.serialization.Codec;

/** The chance that an item raises a composter's level: {@code {"chance": 0.3}}. */
public record Compostable(float chance) {
    public static final Codec<Compostable> CODEC = Codec.floatRange(0, 1).fieldOf("chance").xmap(Compostable::new, Compostable::chance).codec();
}
