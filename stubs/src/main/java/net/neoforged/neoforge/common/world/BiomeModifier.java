// Stand-in for NeoForge's BiomeModifier (the real one is not available here).
package net.neoforged.neoforge.common.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/**
 * A data-driven change to biomes; written with its kind under "type". The chunk generator reads
 * the loaded ones of the features kind when it decorates a new chunk.
 */
public interface BiomeModifier {
    Codec<BiomeModifier> DIRECT_CODEC = Codec.STRING.dispatch("type", m -> BiomeModifiers.AddFeaturesBiomeModifier.TYPE, type -> {
        if (!type.equals(BiomeModifiers.AddFeaturesBiomeModifier.TYPE)) {
            throw new IllegalArgumentException("Unknown biome modifier type " + type);
        }
        return BiomeModifiers.AddFeaturesBiomeModifier.CODEC;
    });

    MapCodec<? extends BiomeModifier> codec();
}
