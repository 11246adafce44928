// Stand-in for NeoForge's BiomeModifiers (the real one is not available here).
package net.neoforged.neoforge.common.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/** The biome modifier kinds the mod uses. */
public final class BiomeModifiers {
    private BiomeModifiers() {
    }

    /** Adds placed features to the biomes in a decoration step. */
    public record AddFeaturesBiomeModifier(HolderSet<Biome> biomes, HolderSet<PlacedFeature> features, GenerationStep.Decoration step)
            implements BiomeModifier {
        /**
         * The stub's BiomeModifier.DIRECT_CODEC decodes only this type name and writes any
         * modifier under it, while NeoForge dispatches over a registry of modifier codecs.
         */
        static final String TYPE = "neoforge:add_features";
        public static final MapCodec<AddFeaturesBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                RegistryCodecs.homogeneousList(Registries.BIOME).fieldOf("biomes").forGetter(AddFeaturesBiomeModifier::biomes),
                RegistryCodecs.homogeneousList(Registries.PLACED_FEATURE).fieldOf("features").forGetter(AddFeaturesBiomeModifier::features),
                GenerationStep.Decoration.CODEC.fieldOf("step").forGetter(AddFeaturesBiomeModifier::step)
        ).apply(i, AddFeaturesBiomeModifier::new));

        @Override
        public MapCodec<AddFeaturesBiomeModifier> codec() {
            return CODEC;
        }
    }
}
