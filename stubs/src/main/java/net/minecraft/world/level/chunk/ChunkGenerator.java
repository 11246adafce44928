// Stand-in for Minecraft's ChunkGenerator (the real one is not available here).
package net.minecraft.world.level.chunk;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * A flat level's generator: ground layers from a bottom height up, air above; a new chunk is
 * decorated by the placed features that the loaded features biome modifiers add to its biomes.
 */
public class ChunkGenerator {
    private final int bottom;
    private final List<BlockState> layers;

    /** The layers from the bottom height up, one state a height. */
    public ChunkGenerator(int bottom, List<BlockState> layers) {
        this.bottom = bottom;
        this.layers = List.copyOf(layers);
    }

    /** The ground layer at the height, air above and below the layers. */
    public BlockState getBaseState(int y) {
        int i = y - bottom;
        return i >= 0 && i < layers.size() ? layers.get(i) : Blocks.AIR.defaultBlockState();
    }

    /** The placed features that the loaded features biome modifiers add to the biome in the step (any biome when null). */
    public Set<Holder<PlacedFeature>> featuresOf(RegistryAccess access, Holder<Biome> biome, GenerationStep.Decoration step) {
        Set<Holder<PlacedFeature>> features = new LinkedHashSet<>();
        for (BiomeModifier modifier : access.registryOrThrow(NeoForgeRegistries.Keys.BIOME_MODIFIERS)) {
            if (modifier instanceof AddFeaturesBiomeModifier add && add.step() == step && (biome == null || add.biomes().contains(biome))) {
                add.features().forEach(features::add);
            }
        }
        return features;
    }

    /** Whether a loaded features biome modifier adds the placed feature to the biome. */
    public boolean hasFeature(RegistryAccess access, Holder<Biome> biome, PlacedFeature feature) {
        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
            if (featuresOf(access, biome, step).stream().anyMatch(h -> h.value() == feature)) return true;
        }
        return false;
    }

    /**
     * Decorates a new chunk, step by step: each placed feature of the biomes in the chunk once,
     * from the chunk's lowest corner, with a random seeded by the level's seed, the chunk, the step
     * and the feature's place among all features of the step (the same world from the same seed).
     */
    public void applyBiomeDecoration(WorldGenLevel level, ChunkPos pos) {
        Set<Holder<Biome>> biomes = new LinkedHashSet<>();
        for (int y = level.getMinBuildHeight(); y < level.getMaxBuildHeight(); y += 4) {
            for (int z = 0; z < 16; z += 4) {
                for (int x = 0; x < 16; x += 4) biomes.add(level.getBiome(new BlockPos(pos.getMinBlockX() + x, y, pos.getMinBlockZ() + z)));
            }
        }
        BlockPos origin = new BlockPos(pos.getMinBlockX(), level.getMinBuildHeight(), pos.getMinBlockZ());
        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
            List<Holder<PlacedFeature>> all = List.copyOf(featuresOf(level.registryAccess(), null, step));
            Set<Holder<PlacedFeature>> features = new LinkedHashSet<>();
            biomes.forEach(biome -> features.addAll(featuresOf(level.registryAccess(), biome, step)));
            for (int i = 0; i < all.size(); i++) {
                if (!features.contains(all.get(i))) continue;
                long seed = mix(level.getSeed() + pos.x * 0x9E3779B97F4A7C15L + pos.z * 0xC2B2AE3D27D4EB4FL + ((long) step.ordinal() << 16 | i));
                all.get(i).value().placeWithBiomeCheck(level, this, RandomSource.create(seed), origin);
            }
        }
    }

    /** Spreads the bits of a number over the whole of it (SplitMix64's finishing steps), so near seeds draw unlike numbers. */
    private static long mix(long h) {
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 31);
    }
}
