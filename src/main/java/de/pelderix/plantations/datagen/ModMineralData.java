/*
 * Builds three linked worldgen entries for each ore in ORES: configuredFeatures registers an ore
 * feature, placedFeatures wraps it with placement modifiers, and biomeModifiers adds the placed
 * feature to a biome tag. All three share the id "ore_<name>", which lets each step find the
 * previous one by key, so the configured entries have to exist before the placed ones and the
 * placed ones before the modifiers. A null deepslate block marks a nether ore and switches both
 * the replaced block and the target biome tag.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.mineral.OreTogglePlacement;
import de.pelderix.plantations.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Datagen for all mineral features: each ore gets a configured feature, a
 * placed feature and a biome modifier adding it to overworld or nether biomes.
 */
public final class ModMineralData {

    /**
     * Spawn parameters of one ore. Ores without a deepslate variant generate
     * in the nether.
     */
    private record Ore(String name, Block stone, Block deepslate, int size, int count, int minY, int maxY) {}

    /**
     * Calls get() on the registered blocks when the class initialises, so the class must not be
     * loaded before block registration. size is the vein size, count the attempts per chunk, and
     * minY and maxY the bounds of the triangular height spread.
     */
    private static final List<Ore> ORES = List.of(
            new Ore("saltpeter", ModBlocks.SALTPETER_ORE.get(), ModBlocks.DEEPSLATE_SALTPETER_ORE.get(), 9, 8, -16, 96),
            new Ore("apatite", ModBlocks.APATITE_ORE.get(), ModBlocks.DEEPSLATE_APATITE_ORE.get(), 7, 6, -48, 64),
            new Ore("potash", ModBlocks.POTASH_ORE.get(), ModBlocks.DEEPSLATE_POTASH_ORE.get(), 9, 6, -16, 80),
            // sulfur is the nether ore
            new Ore("sulfur", ModBlocks.NETHER_SULFUR_ORE.get(), null, 10, 10, 10, 118));

    private ModMineralData() {}

    private static ResourceKey<ConfiguredFeature<?, ?>> configured(String ore) {
        return ResourceKey.create(Registries.CONFIGURED_FEATURE, Plantations.id("ore_" + ore));
    }

    private static ResourceKey<PlacedFeature> placed(String ore) {
        return ResourceKey.create(Registries.PLACED_FEATURE, Plantations.id("ore_" + ore));
    }

    public static void configuredFeatures(BootstrapContext<ConfiguredFeature<?, ?>> ctx) {
        for (var ore : ORES) {
            // Nether ores get a single target that swaps netherrack for the stone block. Overworld
            // ores get two: stone-replaceable blocks become the stone variant and
            // deepslate-replaceable blocks become the deepslate variant.
            var targets = ore.deepslate() == null
                    // nether ores replace netherrack only
                    ? List.<OreConfiguration.TargetBlockState>of(OreConfiguration.target(
                    new BlockMatchTest(Blocks.NETHERRACK), ore.stone().defaultBlockState()))
                    : List.of(
                    OreConfiguration.target(new TagMatchTest(BlockTags.STONE_ORE_REPLACEABLES),
                            ore.stone().defaultBlockState()),
                    OreConfiguration.target(new TagMatchTest(BlockTags.DEEPSLATE_ORE_REPLACEABLES),
                            ore.deepslate().defaultBlockState()));
            // For sulfur this yields a vein size of 10 that replaces only netherrack.
            ctx.register(configured(ore.name()),
                    new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(targets, ore.size())));
        }
    }

    public static void placedFeatures(BootstrapContext<PlacedFeature> ctx) {
        // getOrThrow below fails if configuredFeatures has not registered the matching key.
        var configured = ctx.lookup(Registries.CONFIGURED_FEATURE);
        for (var ore : ORES) {
            // The per-ore toggle comes first in the chain, ahead of count, spread, height and
            // biome filter. Worked example: saltpeter makes 8 attempts per chunk at random x/z,
            // with heights from -16 to 96 peaking near y 40. BiomeFilter then drops positions
            // whose biome does not carry this feature.
            ctx.register(placed(ore.name()), new PlacedFeature(
                    configured.getOrThrow(configured(ore.name())),
                    List.of(
                            // per-ore toggle
                            new OreTogglePlacement(ore.name()),
                            CountPlacement.of(ore.count()),
                            InSquarePlacement.spread(),
                            // triangular distribution between minY and maxY,
                            // densest in the middle
                            HeightRangePlacement.triangle(
                                    VerticalAnchor.absolute(ore.minY()),
                                    VerticalAnchor.absolute(ore.maxY())),
                            BiomeFilter.biome())));
        }
    }

    public static void biomeModifiers(BootstrapContext<BiomeModifier> ctx) {
        var biomes = ctx.lookup(Registries.BIOME);
        var placedFeatures = ctx.lookup(Registries.PLACED_FEATURE);
        for (var ore : ORES) {
            // The tag choice repeats the deepslate null test from configuredFeatures, so sulfur
            // goes to IS_NETHER and the other three to IS_OVERWORLD. Each modifier adds exactly
            // one placed feature in the UNDERGROUND_ORES step.
            ctx.register(ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, Plantations.id("ore_" + ore.name())),
                    new BiomeModifiers.AddFeaturesBiomeModifier(
                            biomes.getOrThrow(ore.deepslate() == null ? BiomeTags.IS_NETHER : BiomeTags.IS_OVERWORLD),
                            HolderSet.direct(placedFeatures.getOrThrow(placed(ore.name()))),
                            GenerationStep.Decoration.UNDERGROUND_ORES));
        }
    }
}
