/*
 * Generates the biome tags that decide where each plant landrace and each wild plant may occur.
 * Each tag is filled either by including existing biome tags with addTag or by listing single
 * vanilla biomes with add. The tag keys are defined in ModPlantData and SemilanceataSpawner; this
 * provider only fills them. One biome can appear in several tags: jungles, for example, fall under
 * jungle_haze, wild cubensis, salvia, coca and cannabis.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.mycology.SemilanceataSpawner;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.BiomeTagsProvider;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModBiomeTagsProvider extends BiomeTagsProvider {

    public ModBiomeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                                ExistingFileHelper existingFileHelper) {
        // The mod id under which the generated tag files are written.
        super(output, lookupProvider, "plantations", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Landrassen
        tag(ModPlantData.landraceTag("mountain_kush"))
                .addTag(Tags.Biomes.IS_MOUNTAIN)
                .addTag(Tags.Biomes.IS_WINDSWEPT);
        tag(ModPlantData.landraceTag("jungle_haze"))
                .addTag(Tags.Biomes.IS_JUNGLE);
        tag(ModPlantData.landraceTag("savanna_gold"))
                .addTag(Tags.Biomes.IS_SAVANNA);
        tag(ModPlantData.landraceTag("steppe_ruderalis"))
                .addTag(Tags.Biomes.IS_COLD);
        // IS_OVERWORLD matches every overworld biome, so meadow_wildling overlaps all the other
        // landraces.
        tag(ModPlantData.landraceTag("meadow_wildling"))
                .addTag(BiomeTags.IS_OVERWORLD);

        // Wildvorkommen
        tag(ModPlantData.HAS_WILD_CUBENSIS)
                .addTag(Tags.Biomes.IS_SWAMP)
                .addTag(Tags.Biomes.IS_JUNGLE);
        // Mixes a whole biome tag with one single biome, here the dark forest.
        tag(ModPlantData.HAS_WILD_CYANESCENS)
                .addTag(Tags.Biomes.IS_TAIGA)
                .add(Biomes.DARK_FOREST);
        // This pasture tag comes from SemilanceataSpawner rather than from ModPlantData.
        tag(SemilanceataSpawner.PASTURES)
                .addTag(Tags.Biomes.IS_PLAINS)
                .add(Biomes.MEADOW);
        // Datura — Ebenen, Savannen und Wüste
        tag(ModPlantData.HAS_WILD_DATURA)
                .addTag(Tags.Biomes.IS_PLAINS)
                .addTag(Tags.Biomes.IS_SAVANNA)
                .add(Biomes.DESERT);
        tag(ModPlantData.HAS_WILD_SALVIA)
                .addTag(Tags.Biomes.IS_JUNGLE);
        // A separate tag limited to lush caves, apart from the jungle tag for surface salvia.
        tag(ModPlantData.HAS_WILD_SALVIA_CAVE)
                .add(Biomes.LUSH_CAVES);
        // Khat — Savannenplateaus
        tag(ModPlantData.HAS_WILD_KHAT)
                .add(Biomes.SAVANNA_PLATEAU, Biomes.WINDSWEPT_SAVANNA);
        // Koka — Dschungel und windgepeitschte Savanne
        tag(ModPlantData.HAS_WILD_COCA)
                .addTag(Tags.Biomes.IS_JUNGLE)
                .add(Biomes.WINDSWEPT_SAVANNA);
        // Mohn — Ebenen, Wiesen und Blumenwald
        tag(ModPlantData.HAS_WILD_POPPY)
                .addTag(Tags.Biomes.IS_PLAINS)
                .add(Biomes.MEADOW, Biomes.FLOWER_FOREST);
        // Cannabis — breit verteilt
        tag(ModPlantData.HAS_WILD_CANNABIS)
                .addTag(Tags.Biomes.IS_PLAINS)
                .addTag(Tags.Biomes.IS_SAVANNA)
                .addTag(Tags.Biomes.IS_JUNGLE)
                .addTag(Tags.Biomes.IS_TAIGA)
                .add(Biomes.FOREST, Biomes.BIRCH_FOREST, Biomes.FLOWER_FOREST, Biomes.MEADOW,
                        Biomes.WINDSWEPT_HILLS);
    }
}
