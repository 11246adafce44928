/*
 * Builds the mod's datapack registry entries during data generation: six plant definitions, five
 * cannabis landraces, and a wild population for each of six crops plus two mushrooms. Wild
 * populations are assembled in three linked stages: configuredFeatures registers a patch per
 * plant, placedFeatures wraps each patch in a placement chain, and biomeModifiers adds each placed
 * feature to the biomes of a has_wild tag. Each later stage finds the earlier stage's entries by
 * key through getOrThrow on a registry lookup. So a key that is renamed or dropped in one stage
 * must change in the next as well, or that lookup throws. The ResourceKey and TagKey constants are
 * the shared names that tie the stages together.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.plant.Landrace;
import de.pelderix.plantations.plant.PlantCropBlock;
import de.pelderix.plantations.plant.PlantDefinition;
import de.pelderix.plantations.plant.Plants;
import de.pelderix.plantations.plant.WildPlantPlacement;
import de.pelderix.plantations.registry.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.CropBlock;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Datapack registry entries for the mod: the plant definitions, the landraces
 * and the per-plant wild populations — a configured feature, a placement and a
 * biome modifier each.
 *
 * <p>A wild population is a patch of already-grown plants scattered during world
 * generation into the biomes of a {@code has_wild/...} biome tag.
 */
public final class ModPlantData {
    /**
     * Every member is static, so the private constructor stops anyone from creating an instance.
     */
    private ModPlantData() {
    }

    /**
     * Registers six plant definitions in all: cannabis inline here, then one each from the five
     * helpers below, each helper registering exactly one entry under key(name).
     */
    public static void plants(BootstrapContext<PlantDefinition> plants) {
        // Cannabis is the only definition here that passes Genetics.FULL, and the only one whose
        // Light flag is true; the other five pass VIGOR and false. The first id matches the
        // registry key made by key("cannabis"), and the second names the item tied to the plant.
        plants.register(key("cannabis"), new PlantDefinition(
                Plantations.id("cannabis"),
                Plantations.id("cannabis_seeds"),
                3600,
                new PlantDefinition.Climate(new PlantDefinition.Range(0.5, 1.0), new PlantDefinition.Range(0.3, 0.9)),
                java.util.Optional.empty(),
                new PlantDefinition.Light(9, true),
                PlantDefinition.DEFAULT_SOIL,
                new PlantDefinition.Nutrients(new PlantDefinition.Npk(3, 1, 2), new PlantDefinition.Npk(1, 3, 3), 5),
                PlantDefinition.Propagation.SEED,
                PlantDefinition.Harvest.DESTRUCTIVE,
                1,
                PlantDefinition.QualityWeights.DEFAULT,
                PlantDefinition.Genetics.FULL));

        opiumPoppy(plants);
        coca(plants);
        khat(plants);
        salvia(plants);
        datura(plants);
    }

    /** Block tag of the soil that weed-like plants such as datura grow on. */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> WEED_SOIL =
            net.minecraft.tags.TagKey.create(Registries.BLOCK, Plantations.id("weed_soil"));

    /**
     * Datura is the only definition that passes WEED_SOIL in place of DEFAULT_SOIL. Like salvia
     * and khat, it gives Npk.ZERO as the second nutrient triple.
     */
    static void datura(BootstrapContext<PlantDefinition> plants) {
        plants.register(key("datura"), new PlantDefinition(
                Plantations.id("datura"),
                Plantations.id("datura_seeds"),
                2400,
                new PlantDefinition.Climate(
                        new PlantDefinition.Range(0.5, 2.0),
                        new PlantDefinition.Range(0.0, 0.8)),
                java.util.Optional.empty(),
                new PlantDefinition.Light(9, false),
                WEED_SOIL,
                new PlantDefinition.Nutrients(
                        new PlantDefinition.Npk(1, 1, 1),
                        PlantDefinition.Npk.ZERO, 7),
                PlantDefinition.Propagation.SEED,
                PlantDefinition.Harvest.DESTRUCTIVE,
                1,
                PlantDefinition.QualityWeights.DEFAULT,
                PlantDefinition.Genetics.VIGOR));
    }

    /**
     * Salvia is the only plant that uses the three-argument Light constructor (5, 11, false). It
     * pairs Propagation.CUTTING with a rooted_salvia_cutting item and a REPEATABLE harvest with
     * Optional.of(4), a harvest it shares with khat and coca.
     */
    static void salvia(BootstrapContext<PlantDefinition> plants) {
        plants.register(key("salvia"), new PlantDefinition(
                Plantations.id("salvia"),
                Plantations.id("rooted_salvia_cutting"),
                4000,
                new PlantDefinition.Climate(
                        new PlantDefinition.Range(0.6, 1.3),
                        new PlantDefinition.Range(0.8, 1.0)),
                java.util.Optional.empty(),
                new PlantDefinition.Light(5, 11, false),
                PlantDefinition.DEFAULT_SOIL,
                new PlantDefinition.Nutrients(
                        new PlantDefinition.Npk(2, 1, 1),
                        PlantDefinition.Npk.ZERO, 7),
                PlantDefinition.Propagation.CUTTING,
                new PlantDefinition.Harvest(PlantDefinition.HarvestMode.REPEATABLE, java.util.Optional.of(4)),
                1,
                PlantDefinition.QualityWeights.DEFAULT,
                PlantDefinition.Genetics.VIGOR));
    }

    /**
     * Khat and coca are the only two definitions that fill the optional range argument, here 85.0
     * to 200.0; the other four pass Optional.empty().
     */
    static void khat(BootstrapContext<PlantDefinition> plants) {
        plants.register(key("khat"), new PlantDefinition(
                Plantations.id("khat"),
                Plantations.id("khat_cutting"),
                7000,
                new PlantDefinition.Climate(
                        new PlantDefinition.Range(1.0, 2.0),
                        new PlantDefinition.Range(0.0, 0.45)),
                java.util.Optional.of(new PlantDefinition.Range(85.0, 200.0)),
                new PlantDefinition.Light(11, false),
                PlantDefinition.DEFAULT_SOIL,
                new PlantDefinition.Nutrients(
                        new PlantDefinition.Npk(2, 1, 2),
                        PlantDefinition.Npk.ZERO, 7),
                PlantDefinition.Propagation.CUTTING,
                new PlantDefinition.Harvest(PlantDefinition.HarvestMode.REPEATABLE, java.util.Optional.of(4)),
                1,
                PlantDefinition.QualityWeights.DEFAULT,
                PlantDefinition.Genetics.VIGOR));
    }

    /**
     * Coca is propagated by SEED, like cannabis, opium poppy and datura, yet it is harvested
     * REPEATABLE rather than DESTRUCTIVE. Its item is coca_drupes.
     */
    static void coca(BootstrapContext<PlantDefinition> plants) {
        plants.register(key("coca"), new PlantDefinition(
                Plantations.id("coca"),
                Plantations.id("coca_drupes"),
                5000,
                new PlantDefinition.Climate(
                        new PlantDefinition.Range(0.8, 1.6),
                        new PlantDefinition.Range(0.4, 1.0)),
                java.util.Optional.of(new PlantDefinition.Range(80.0, 180.0)),
                new PlantDefinition.Light(9, false),
                PlantDefinition.DEFAULT_SOIL,
                new PlantDefinition.Nutrients(
                        new PlantDefinition.Npk(3, 1, 2),
                        new PlantDefinition.Npk(2, 2, 2), 6),
                PlantDefinition.Propagation.SEED,
                new PlantDefinition.Harvest(PlantDefinition.HarvestMode.REPEATABLE, java.util.Optional.of(4)),
                1,
                PlantDefinition.QualityWeights.DEFAULT,
                PlantDefinition.Genetics.VIGOR));
    }

    /**
     * Opium poppy has the highest Light value of the two-argument Light calls (12). It keeps the
     * shared Harvest.DESTRUCTIVE constant, as cannabis and datura do.
     */
    static void opiumPoppy(BootstrapContext<PlantDefinition> plants) {
        plants.register(key("opium_poppy"), new PlantDefinition(
                Plantations.id("opium_poppy"),
                Plantations.id("opium_poppy_seeds"),
                3000,
                new PlantDefinition.Climate(
                        new PlantDefinition.Range(0.4, 0.9),
                        new PlantDefinition.Range(0.2, 0.7)),
                java.util.Optional.empty(),
                new PlantDefinition.Light(12, false),
                PlantDefinition.DEFAULT_SOIL,
                new PlantDefinition.Nutrients(
                        new PlantDefinition.Npk(2, 2, 1),
                        new PlantDefinition.Npk(1, 3, 2), 5),
                PlantDefinition.Propagation.SEED,
                PlantDefinition.Harvest.DESTRUCTIVE,
                1,
                PlantDefinition.QualityWeights.DEFAULT,
                PlantDefinition.Genetics.VIGOR));
    }

    /**
     * All five landraces point at the same plant id. Each one's biome tag comes from landraceTag
     * with the landrace's own name, so each name string appears twice per call and both copies
     * must be changed together.
     */
    public static void landraces(BootstrapContext<Landrace> landraces) {
        var cannabis = Plantations.id("cannabis");
        // At 35, mountain_kush has the highest priority of the five.
        landrace(landraces, "mountain_kush", cannabis, landraceTag("mountain_kush"),
                new Genome(0.75, 0.40, 0.65, 0.75, 0.85, false, 0), 35);
        // jungle_haze and savanna_gold both use priority 30, so priority alone does not separate
        // them.
        landrace(landraces, "jungle_haze", cannabis, landraceTag("jungle_haze"),
                new Genome(0.65, 0.75, 0.25, 0.30, 0.80, false, 0), 30);
        landrace(landraces, "savanna_gold", cannabis, landraceTag("savanna_gold"),
                new Genome(0.55, 0.55, 0.50, 0.70, 0.70, false, 0), 30);
        // steppe_ruderalis is the only genome whose final int is non-zero (2); its priority is 20.
        landrace(landraces, "steppe_ruderalis", cannabis, landraceTag("steppe_ruderalis"),
                new Genome(0.25, 0.30, 0.80, 0.85, 0.35, false, 2), 20);
        // Lowest priority of the cannabis landraces.
        landrace(landraces, "meadow_wildling", cannabis, landraceTag("meadow_wildling"),
                new Genome(0.45, 0.50, 0.50, 0.50, 0.60, false, 0), 0);
    }

    /** The biome tag that names where a landrace is at home. */
    public static net.minecraft.tags.TagKey<net.minecraft.world.level.biome.Biome> landraceTag(String name) {
        // Prefixes the name with "landrace/". For example, "jungle_haze" becomes the biome tag
        // Plantations.id("landrace/jungle_haze").
        return net.minecraft.tags.TagKey.create(Registries.BIOME, Plantations.id("landrace/" + name));
    }

    /**
     * The biomes parameter is the biome tag where the landrace is at home.
     */
    private static void landrace(BootstrapContext<Landrace> landraces, String name, ResourceLocation plant,
            net.minecraft.tags.TagKey<net.minecraft.world.level.biome.Biome> biomes, Genome genome, int priority) {
        // The registry key uses the bare name, for example Plantations.id("mountain_kush"), while
        // the tag passed in carries the "landrace/" prefix. The key and the tag therefore share a
        // name but differ in path.
        landraces.register(ResourceKey.create(Landrace.REGISTRY, Plantations.id(name)),
                new Landrace(plant, biomes, genome, priority));
    }

    /** Configured feature: a patch of scattered cannabis. */
    public static final ResourceKey<net.minecraft.world.level.levelgen.feature.ConfiguredFeature<?, ?>> WILD_CANNABIS =
            ResourceKey.create(Registries.CONFIGURED_FEATURE, Plantations.id("wild_cannabis"));

    /** Placement: the patch anchored to the surface heightmap. */
    public static final ResourceKey<net.minecraft.world.level.levelgen.placement.PlacedFeature> WILD_CANNABIS_PLACED =
            ResourceKey.create(Registries.PLACED_FEATURE, Plantations.id("wild_cannabis"));

    /** Biome modifier binding the placement to its tag. */
    public static final ResourceKey<net.neoforged.neoforge.common.world.BiomeModifier> WILD_CANNABIS_MODIFIER =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, Plantations.id("wild_cannabis"));

    /** The biomes that grow cannabis in the wild. */
    public static final TagKey<Biome> HAS_WILD_CANNABIS =
            TagKey.create(Registries.BIOME, Plantations.id("has_wild/cannabis"));

    /**
     * The poppy constants shorten the name, but their ids use the full "wild_opium_poppy" and the
     * tag uses "has_wild/opium_poppy". The configured and placed keys share one id, which works
     * because they live in different registries.
     */
    public static final ResourceKey<net.minecraft.world.level.levelgen.feature.ConfiguredFeature<?, ?>> WILD_POPPY =
            ResourceKey.create(Registries.CONFIGURED_FEATURE, Plantations.id("wild_opium_poppy"));
    public static final ResourceKey<net.minecraft.world.level.levelgen.placement.PlacedFeature> WILD_POPPY_PLACED =
            ResourceKey.create(Registries.PLACED_FEATURE, Plantations.id("wild_opium_poppy"));
    public static final ResourceKey<net.neoforged.neoforge.common.world.BiomeModifier> WILD_POPPY_MODIFIER =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, Plantations.id("wild_opium_poppy"));
    public static final TagKey<Biome> HAS_WILD_POPPY =
            TagKey.create(Registries.BIOME, Plantations.id("has_wild/opium_poppy"));

    /**
     * Coca follows the same three-key pattern plus a tag, all derived from "coca".
     * WILD_COCA_PLACED looks up WILD_COCA by key.
     */
    public static final ResourceKey<net.minecraft.world.level.levelgen.feature.ConfiguredFeature<?, ?>> WILD_COCA =
            ResourceKey.create(Registries.CONFIGURED_FEATURE, Plantations.id("wild_coca"));
    public static final ResourceKey<net.minecraft.world.level.levelgen.placement.PlacedFeature> WILD_COCA_PLACED =
            ResourceKey.create(Registries.PLACED_FEATURE, Plantations.id("wild_coca"));
    public static final ResourceKey<net.neoforged.neoforge.common.world.BiomeModifier> WILD_COCA_MODIFIER =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, Plantations.id("wild_coca"));
    public static final TagKey<Biome> HAS_WILD_COCA =
            TagKey.create(Registries.BIOME, Plantations.id("has_wild/coca"));

    /**
     * Khat follows the same pattern. Its modifier binds WILD_KHAT_PLACED to HAS_WILD_KHAT.
     */
    public static final ResourceKey<net.minecraft.world.level.levelgen.feature.ConfiguredFeature<?, ?>> WILD_KHAT =
            ResourceKey.create(Registries.CONFIGURED_FEATURE, Plantations.id("wild_khat"));
    public static final ResourceKey<net.minecraft.world.level.levelgen.placement.PlacedFeature> WILD_KHAT_PLACED =
            ResourceKey.create(Registries.PLACED_FEATURE, Plantations.id("wild_khat"));
    public static final ResourceKey<net.neoforged.neoforge.common.world.BiomeModifier> WILD_KHAT_MODIFIER =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, Plantations.id("wild_khat"));
    public static final TagKey<Biome> HAS_WILD_KHAT =
            TagKey.create(Registries.BIOME, Plantations.id("has_wild/khat"));

    /**
     * Salvia has one configured feature but two placed features and two modifiers: the surface and
     * cave placements both draw their patch from WILD_SALVIA.
     */
    public static final ResourceKey<net.minecraft.world.level.levelgen.feature.ConfiguredFeature<?, ?>> WILD_SALVIA =
            ResourceKey.create(Registries.CONFIGURED_FEATURE, Plantations.id("wild_salvia"));
    public static final ResourceKey<net.minecraft.world.level.levelgen.placement.PlacedFeature> WILD_SALVIA_PLACED =
            ResourceKey.create(Registries.PLACED_FEATURE, Plantations.id("wild_salvia"));
    /**
     * This placement uses its own id, wild_salvia_cave, and WILD_SALVIA_CAVE_MODIFIER binds it to
     * HAS_WILD_SALVIA_CAVE instead of HAS_WILD_SALVIA.
     */
    public static final ResourceKey<net.minecraft.world.level.levelgen.placement.PlacedFeature> WILD_SALVIA_CAVE_PLACED =
            ResourceKey.create(Registries.PLACED_FEATURE, Plantations.id("wild_salvia_cave"));
    public static final ResourceKey<net.neoforged.neoforge.common.world.BiomeModifier> WILD_SALVIA_MODIFIER =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, Plantations.id("wild_salvia"));
    public static final ResourceKey<net.neoforged.neoforge.common.world.BiomeModifier> WILD_SALVIA_CAVE_MODIFIER =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, Plantations.id("wild_salvia_cave"));
    public static final TagKey<Biome> HAS_WILD_SALVIA =
            TagKey.create(Registries.BIOME, Plantations.id("has_wild/salvia"));

    /** A small patch of mushrooms, placed only in air above dirt-tagged ground. */
    private static net.minecraft.world.level.levelgen.feature.ConfiguredFeature<?, ?> mushroomPatch(
            net.minecraft.world.level.block.Block mushroom) {
        // Makes 12 tries, spread up to 3 blocks horizontally and 1 vertically from the placed
        // origin. Each try sets one mushroom block only where the target is air and the block
        // below is in BlockTags.DIRT; a try that fails the filter places nothing.
        return new net.minecraft.world.level.levelgen.feature.ConfiguredFeature<>(
                net.minecraft.world.level.levelgen.feature.Feature.RANDOM_PATCH,
                new net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration(
                        12, 3, 1,
                        net.minecraft.data.worldgen.placement.PlacementUtils.filtered(
                                net.minecraft.world.level.levelgen.feature.Feature.SIMPLE_BLOCK,
                                new net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration(
                                        net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider
                                                .simple(mushroom)),
                                net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate.allOf(
                                        net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate
                                                .ONLY_IN_AIR_PREDICATE,
                                        net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate
                                                .matchesTag(net.minecraft.core.Direction.DOWN.getNormal(),
                                                        net.minecraft.tags.BlockTags.DIRT)))));
    }

    /**
     * Builds configured-feature keys that have no constant, which here means the two mushroom
     * patches. The same name must be passed in configuredFeatures and in placedFeatures, or
     * getOrThrow throws.
     */
    private static net.minecraft.resources.ResourceKey<net.minecraft.world.level.levelgen.feature.ConfiguredFeature<?, ?>>
            configured(String name) {
        return net.minecraft.resources.ResourceKey.create(
                Registries.CONFIGURED_FEATURE, Plantations.id(name));
    }

    /**
     * Gives the placed-feature counterpart of configured(). The mushroom names built here must
     * also match the ones given to placedKey in biomeModifiers.
     */
    private static net.minecraft.resources.ResourceKey<net.minecraft.world.level.levelgen.placement.PlacedFeature>
            placedKey(String name) {
        return net.minecraft.resources.ResourceKey.create(
                Registries.PLACED_FEATURE, Plantations.id(name));
    }

    /**
     * Builds biome modifier keys in NeoForge's registry. It is used only for the two mushroom
     * modifiers, whose other keys have no constant either.
     */
    private static net.minecraft.resources.ResourceKey<net.neoforged.neoforge.common.world.BiomeModifier>
            modifierKey(String name) {
        return net.minecraft.resources.ResourceKey.create(
                net.neoforged.neoforge.registries.NeoForgeRegistries.Keys.BIOME_MODIFIERS,
                Plantations.id(name));
    }

    /**
     * Datura's keys and tag follow the same pattern as cannabis, all derived from "datura".
     */
    public static final ResourceKey<net.minecraft.world.level.levelgen.feature.ConfiguredFeature<?, ?>> WILD_DATURA =
            ResourceKey.create(Registries.CONFIGURED_FEATURE, Plantations.id("wild_datura"));
    public static final ResourceKey<net.minecraft.world.level.levelgen.placement.PlacedFeature> WILD_DATURA_PLACED =
            ResourceKey.create(Registries.PLACED_FEATURE, Plantations.id("wild_datura"));
    public static final ResourceKey<net.neoforged.neoforge.common.world.BiomeModifier> WILD_DATURA_MODIFIER =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, Plantations.id("wild_datura"));
    public static final TagKey<Biome> HAS_WILD_DATURA =
            TagKey.create(Registries.BIOME, Plantations.id("has_wild/datura"));

    /**
     * This is the cave counterpart of HAS_WILD_SALVIA. Only WILD_SALVIA_CAVE_MODIFIER reads it.
     */
    public static final TagKey<Biome> HAS_WILD_SALVIA_CAVE =
            TagKey.create(Registries.BIOME, Plantations.id("has_wild/salvia_cave"));

    /**
     * Builds a random patch of wild, partly grown crops. It is shared by all six crop features and
     * differs from mushroomPatch in its block provider, its 20 tries and its spread of 4.
     */
    private static net.minecraft.world.level.levelgen.feature.ConfiguredFeature<?, ?>
            wildPatch(net.minecraft.world.level.block.Block crop) {
        var states = net.minecraft.util.random.SimpleWeightedRandomList.<net.minecraft.world.level.block.state
                .BlockState>builder();
        // The block passed in must carry both PlantCropBlock.WILD and CropBlock.AGE, because
        // setValue throws when a state lacks the property. A crop block without either one would
        // fail here, while data is being generated.
        var wild = crop.defaultBlockState().setValue(PlantCropBlock.WILD, true);
        // Wild plants spawn between ages 4 and 7, weighted toward the oldest.
        states.add(wild.setValue(CropBlock.AGE, 4), 2)
                .add(wild.setValue(CropBlock.AGE, 5), 3)
                .add(wild.setValue(CropBlock.AGE, 6), 3)
                .add(wild.setValue(CropBlock.AGE, 7), 4);
        // The weights add up to 12, so each placed block has these odds: age 4 at 2/12 (one in
        // six), ages 5 and 6 at 3/12 each, and age 7 at 4/12 (one in three). The provider draws
        // again for every block, so a single patch mixes ages.
        var provider = new net.minecraft.world.level.levelgen.feature.stateproviders
                .WeightedStateProvider(states);
        // Uses 20 tries, a horizontal spread of 4 and a vertical spread of 1. It applies the same
        // air-above-dirt filter as mushroomPatch, so crops land only on dirt-tagged ground.
        return new net.minecraft.world.level.levelgen.feature.ConfiguredFeature<>(
                net.minecraft.world.level.levelgen.feature.Feature.RANDOM_PATCH,
                new net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration(
                        20, 4, 1,
                        net.minecraft.data.worldgen.placement.PlacementUtils.filtered(
                                net.minecraft.world.level.levelgen.feature.Feature.SIMPLE_BLOCK,
                                new net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration(
                                        provider),
                                net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate.allOf(
                                        net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate
                                                .ONLY_IN_AIR_PREDICATE,
                                        net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate
                                                .matchesTag(net.minecraft.core.Direction.DOWN.getNormal(),
                                                        net.minecraft.tags.BlockTags.DIRT)))));
    }

    /**
     * The ModBlocks holders are read with get() here, so the crop and mushroom blocks must be
     * available when this bootstrap runs. Each of the eight keys registered here is looked up
     * again in placedFeatures.
     */
    public static void configuredFeatures(BootstrapContext<net.minecraft.world.level.levelgen.feature
            .ConfiguredFeature<?, ?>> features) {
        features.register(WILD_CANNABIS, wildPatch(ModBlocks.CANNABIS.get()));
        features.register(WILD_POPPY, wildPatch(ModBlocks.OPIUM_POPPY.get()));
        features.register(WILD_COCA, wildPatch(ModBlocks.COCA.get()));
        features.register(WILD_KHAT, wildPatch(ModBlocks.KHAT.get()));
        features.register(WILD_SALVIA, wildPatch(ModBlocks.SALVIA.get()));
        features.register(WILD_DATURA, wildPatch(ModBlocks.DATURA.get()));
        // The mushroom features have no key constants. Their names exist only as these strings,
        // which must match the ones in placedFeatures.
        features.register(configured("wild_psilocybe_cubensis"),
                mushroomPatch(ModBlocks.PSILOCYBE_CUBENSIS.get()));
        features.register(configured("wild_psilocybe_cyanescens"),
                mushroomPatch(ModBlocks.PSILOCYBE_CYANESCENS.get()));
    }

    public static void placedFeatures(BootstrapContext<net.minecraft.world.level.levelgen.placement
            .PlacedFeature> placed) {
        // This lookup resolves configured features by key; getOrThrow throws if a key was not
        // registered in configuredFeatures.
        var configured = placed.lookup(Registries.CONFIGURED_FEATURE);
        // Every surface placement uses the same modifier order: WildPlantPlacement for the plant
        // id, a random x/z spread inside the chunk, a move to the surface heightmap, then a check
        // that the final position's biome carries this feature. None of the library modifiers here
        // adds a count.
        placed.register(WILD_CANNABIS_PLACED, new net.minecraft.world.level.levelgen.placement.PlacedFeature(
                configured.getOrThrow(WILD_CANNABIS),
                java.util.List.of(
                        new WildPlantPlacement(Plantations.id("cannabis")),
                        net.minecraft.world.level.levelgen.placement.InSquarePlacement.spread(),
                        net.minecraft.data.worldgen.placement.PlacementUtils.HEIGHTMAP,
                        net.minecraft.world.level.levelgen.placement.BiomeFilter.biome())));
        // Inside the loop, the local variable named configured and the configured(String) method
        // coexist because Java keeps variable and method names apart. The key gets the "wild_"
        // prefix, but WildPlantPlacement gets the bare fungus name.
        for (String fungus : java.util.List.of("psilocybe_cubensis", "psilocybe_cyanescens")) {
            placed.register(placedKey("wild_" + fungus),
                    new net.minecraft.world.level.levelgen.placement.PlacedFeature(
                            configured.getOrThrow(configured("wild_" + fungus)),
                            java.util.List.of(
                                    new de.pelderix.plantations.plant.WildPlantPlacement(Plantations.id(fungus)),
                                    net.minecraft.world.level.levelgen.placement.InSquarePlacement.spread(),
                                    net.minecraft.data.worldgen.placement.PlacementUtils.HEIGHTMAP,
                                    net.minecraft.world.level.levelgen.placement.BiomeFilter.biome())));
        }
        // Datura uses the shared surface chain. Its dirt filter comes from wildPatch, not from
        // WEED_SOIL.
        placed.register(WILD_DATURA_PLACED, new net.minecraft.world.level.levelgen.placement.PlacedFeature(
                configured.getOrThrow(WILD_DATURA),
                java.util.List.of(
                        new de.pelderix.plantations.plant.WildPlantPlacement(Plantations.id("datura")),
                        net.minecraft.world.level.levelgen.placement.InSquarePlacement.spread(),
                        net.minecraft.data.worldgen.placement.PlacementUtils.HEIGHTMAP,
                        net.minecraft.world.level.levelgen.placement.BiomeFilter.biome())));
        // This is the surface half of salvia. The cave half below reuses the same configured
        // patch.
        placed.register(WILD_SALVIA_PLACED, new net.minecraft.world.level.levelgen.placement.PlacedFeature(
                configured.getOrThrow(WILD_SALVIA),
                java.util.List.of(
                        new de.pelderix.plantations.plant.WildPlantPlacement(Plantations.id("salvia")),
                        net.minecraft.world.level.levelgen.placement.InSquarePlacement.spread(),
                        net.minecraft.data.worldgen.placement.PlacementUtils.HEIGHTMAP,
                        net.minecraft.world.level.levelgen.placement.BiomeFilter.biome())));
        // The cave variant: from a height between -40 and 50, scan down up to 12
        // blocks through air for solid ground, then place one block above it.
        placed.register(WILD_SALVIA_CAVE_PLACED, new net.minecraft.world.level.levelgen.placement.PlacedFeature(
                configured.getOrThrow(WILD_SALVIA),
                java.util.List.of(
                        new de.pelderix.plantations.plant.WildPlantPlacement(Plantations.id("salvia")),
                        net.minecraft.world.level.levelgen.placement.InSquarePlacement.spread(),
                        net.minecraft.world.level.levelgen.placement.HeightRangePlacement.uniform(
                                net.minecraft.world.level.levelgen.VerticalAnchor.absolute(-40),
                                net.minecraft.world.level.levelgen.VerticalAnchor.absolute(50)),
                        net.minecraft.world.level.levelgen.placement.EnvironmentScanPlacement.scanningFor(
                                net.minecraft.core.Direction.DOWN,
                                net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate.solid(),
                                net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate
                                        .ONLY_IN_AIR_PREDICATE,
                                12),
                        net.minecraft.world.level.levelgen.placement.RandomOffsetPlacement.vertical(
                                net.minecraft.util.valueproviders.ConstantInt.of(1)),
                        net.minecraft.world.level.levelgen.placement.BiomeFilter.biome())));
        // Khat uses the shared surface chain, with WildPlantPlacement given the "khat" id.
        placed.register(WILD_KHAT_PLACED, new net.minecraft.world.level.levelgen.placement.PlacedFeature(
                configured.getOrThrow(WILD_KHAT),
                java.util.List.of(
                        new de.pelderix.plantations.plant.WildPlantPlacement(Plantations.id("khat")),
                        net.minecraft.world.level.levelgen.placement.InSquarePlacement.spread(),
                        net.minecraft.data.worldgen.placement.PlacementUtils.HEIGHTMAP,
                        net.minecraft.world.level.levelgen.placement.BiomeFilter.biome())));
        // Coca uses the shared surface chain, with WildPlantPlacement given the "coca" id.
        placed.register(WILD_COCA_PLACED, new net.minecraft.world.level.levelgen.placement.PlacedFeature(
                configured.getOrThrow(WILD_COCA),
                java.util.List.of(
                        new de.pelderix.plantations.plant.WildPlantPlacement(Plantations.id("coca")),
                        net.minecraft.world.level.levelgen.placement.InSquarePlacement.spread(),
                        net.minecraft.data.worldgen.placement.PlacementUtils.HEIGHTMAP,
                        net.minecraft.world.level.levelgen.placement.BiomeFilter.biome())));
        // The poppy placement passes the full "opium_poppy" id to WildPlantPlacement, matching the
        // plant's registry key rather than the shortened constant name.
        placed.register(WILD_POPPY_PLACED, new net.minecraft.world.level.levelgen.placement.PlacedFeature(
                configured.getOrThrow(WILD_POPPY),
                java.util.List.of(
                        new de.pelderix.plantations.plant.WildPlantPlacement(Plantations.id("opium_poppy")),
                        net.minecraft.world.level.levelgen.placement.InSquarePlacement.spread(),
                        net.minecraft.data.worldgen.placement.PlacementUtils.HEIGHTMAP,
                        net.minecraft.world.level.levelgen.placement.BiomeFilter.biome())));
    }

    /**
     * Adds one modifier per placed feature, nine in all: six surface crops, the salvia cave
     * variant and two mushrooms. Each modifier adds its placed feature to every biome in its tag.
     */
    public static void biomeModifiers(BootstrapContext<net.neoforged.neoforge.common.world.BiomeModifier> mods) {
        // Biome tags are resolved through this lookup and placed features through the next one.
        // The placed-feature keys must match those registered in placedFeatures.
        var biomes = mods.lookup(Registries.BIOME);
        var placed = mods.lookup(Registries.PLACED_FEATURE);
        // Every modifier here uses the VEGETAL_DECORATION step, so the wild patches generate in
        // the same step as other vegetation.
        mods.register(WILD_CANNABIS_MODIFIER, new net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(HAS_WILD_CANNABIS),
                net.minecraft.core.HolderSet.direct(placed.getOrThrow(WILD_CANNABIS_PLACED)),
                net.minecraft.world.level.levelgen.GenerationStep.Decoration.VEGETAL_DECORATION));
        // The key strings here are built through modifierKey and placedKey and must match the
        // "wild_" + fungus names produced by the loop in placedFeatures.
        mods.register(modifierKey("wild_psilocybe_cubensis"),
                new net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier(
                        biomes.getOrThrow(HAS_WILD_CUBENSIS),
                        net.minecraft.core.HolderSet.direct(
                                placed.getOrThrow(placedKey("wild_psilocybe_cubensis"))),
                        net.minecraft.world.level.levelgen.GenerationStep.Decoration.VEGETAL_DECORATION));
        // The cyanescens modifier reads its own tag, HAS_WILD_CYANESCENS, which is separate from
        // the cubensis tag.
        mods.register(modifierKey("wild_psilocybe_cyanescens"),
                new net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier(
                        biomes.getOrThrow(HAS_WILD_CYANESCENS),
                        net.minecraft.core.HolderSet.direct(
                                placed.getOrThrow(placedKey("wild_psilocybe_cyanescens"))),
                        net.minecraft.world.level.levelgen.GenerationStep.Decoration.VEGETAL_DECORATION));
        // Datura's modifier binds WILD_DATURA_PLACED to HAS_WILD_DATURA.
        mods.register(WILD_DATURA_MODIFIER, new net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(HAS_WILD_DATURA),
                net.minecraft.core.HolderSet.direct(placed.getOrThrow(WILD_DATURA_PLACED)),
                net.minecraft.world.level.levelgen.GenerationStep.Decoration.VEGETAL_DECORATION));
        // Surface salvia is bound to HAS_WILD_SALVIA. The cave placement gets its own modifier and
        // tag next, so the two can be switched on in different biomes.
        mods.register(WILD_SALVIA_MODIFIER, new net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(HAS_WILD_SALVIA),
                net.minecraft.core.HolderSet.direct(placed.getOrThrow(WILD_SALVIA_PLACED)),
                net.minecraft.world.level.levelgen.GenerationStep.Decoration.VEGETAL_DECORATION));
        // The cave variant also runs at VEGETAL_DECORATION, even though its placement scans
        // underground.
        mods.register(WILD_SALVIA_CAVE_MODIFIER, new net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(HAS_WILD_SALVIA_CAVE),
                net.minecraft.core.HolderSet.direct(placed.getOrThrow(WILD_SALVIA_CAVE_PLACED)),
                net.minecraft.world.level.levelgen.GenerationStep.Decoration.VEGETAL_DECORATION));
        // Khat's modifier binds WILD_KHAT_PLACED to HAS_WILD_KHAT.
        mods.register(WILD_KHAT_MODIFIER, new net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(HAS_WILD_KHAT),
                net.minecraft.core.HolderSet.direct(placed.getOrThrow(WILD_KHAT_PLACED)),
                net.minecraft.world.level.levelgen.GenerationStep.Decoration.VEGETAL_DECORATION));
        // Coca's modifier binds WILD_COCA_PLACED to HAS_WILD_COCA.
        mods.register(WILD_COCA_MODIFIER, new net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(HAS_WILD_COCA),
                net.minecraft.core.HolderSet.direct(placed.getOrThrow(WILD_COCA_PLACED)),
                net.minecraft.world.level.levelgen.GenerationStep.Decoration.VEGETAL_DECORATION));
        // Poppy's modifier binds WILD_POPPY_PLACED to HAS_WILD_POPPY.
        mods.register(WILD_POPPY_MODIFIER, new net.neoforged.neoforge.common.world.BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(HAS_WILD_POPPY),
                net.minecraft.core.HolderSet.direct(placed.getOrThrow(WILD_POPPY_PLACED)),
                net.minecraft.world.level.levelgen.GenerationStep.Decoration.VEGETAL_DECORATION));
    }

    /**
     * These tags are declared after biomeModifiers, which reads them, but that causes no problem:
     * every static field is initialized when the class loads, before any of its static methods can
     * run.
     */
    public static final TagKey<Biome> HAS_WILD_CUBENSIS =
            TagKey.create(Registries.BIOME, Plantations.id("has_wild/psilocybe_cubensis"));
    public static final TagKey<Biome> HAS_WILD_CYANESCENS =
            TagKey.create(Registries.BIOME, Plantations.id("has_wild/psilocybe_cyanescens"));

    /**
     * Builds a plant-definition key in Plants.REGISTRY from a bare name. For example, "khat" gives
     * Plantations.id("khat"), which matches the first id that the khat definition passes.
     */
    private static ResourceKey<PlantDefinition> key(String name) {
        return ResourceKey.create(Plants.REGISTRY, Plantations.id(name));
    }
}
