// Stand-in for Minecraft's RegistryDataLoader (the real one is not available here).
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import java.util.List;

/** The data pack registries: each key with the codec of its entries' files. */
public final class RegistryDataLoader {
    /** The vanilla data pack registries the mod's data uses. */
    public static final List<RegistryData<?>> WORLDGEN_REGISTRIES = List.of(
            new RegistryData<>(Registries.BIOME, Biome.DIRECT_CODEC),
            new RegistryData<>(Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC),
            new RegistryData<>(Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC),
            new RegistryData<>(Registries.DAMAGE_TYPE, DamageType.DIRECT_CODEC));

    private RegistryDataLoader() {
    }

    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
    }
}
