/*
 * Generates this mod's block tag data. The framework calls addTags once, and each tag(...) call
 * returns that tag's builder, so repeated calls on the same key add to a single tag. The tags
 * cover which tool mines each block, crop and farmland behavior, the soil tags that plant and weed
 * logic checks, Serene Seasons per-season crop tags, ore tags and press heat sources. Entries for
 * other mods' blocks are added as optional ids, so the tags still load when those mods are absent.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.plant.PlantDefinition;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModTags;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Block tags: tool harvesting, crops, plant soils, seasonal crops and ores.
 */
public class ModBlockTagsProvider extends BlockTagsProvider {
    /**
     * The lookup future supplies the registries before addTags runs; the existing-file helper lets
     * tag references be checked against known data.
     */
    public ModBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup, ExistingFileHelper existingFiles) {
        // Passes the namespace "plantations", so the generated tag files go under this mod's data
        // folder.
        super(output, lookup, "plantations", existingFiles);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Horticulture utility blocks: axe-mined
        tag(BlockTags.MINEABLE_WITH_AXE).add(ModBlocks.COMPOST_BIN.get(), ModBlocks.WORM_BIN.get(), ModBlocks.IMO_BOX.get(), ModBlocks.RAISED_BED.get(), ModBlocks.BOKASHI_BUCKET.get());
        tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModBlocks.COMPOST_TEA_BREWER.get());
        // The drive is referenced by id and added as optional, so the axe tag still loads when no
        // block with that id is registered.
        tag(BlockTags.MINEABLE_WITH_AXE).addOptional(Plantations.id("rotation_drive"));
        tag(BlockTags.MINEABLE_WITH_SHOVEL).add(ModBlocks.IMO_PILE.get());

        // Crops
        tag(BlockTags.CROPS).add(ModBlocks.CLOVER.get());
        // The same six crops go into MAINTAINS_FARMLAND below; CLOVER is tagged as a crop but not
        // added there.
        tag(BlockTags.CROPS).add(ModBlocks.CANNABIS.get(), ModBlocks.OPIUM_POPPY.get(), ModBlocks.COCA.get(), ModBlocks.KHAT.get(), ModBlocks.SALVIA.get(), ModBlocks.DATURA.get());

        // These crops keep the farmland under them; some of them are also bee-growable.
        tag(BlockTags.MAINTAINS_FARMLAND).add(ModBlocks.CANNABIS.get(), ModBlocks.OPIUM_POPPY.get(), ModBlocks.COCA.get(), ModBlocks.KHAT.get(), ModBlocks.SALVIA.get(), ModBlocks.DATURA.get());
        // Only three of the six farmland-keeping crops are bee-growable; KHAT, SALVIA and DATURA
        // are left out.
        tag(BlockTags.BEE_GROWABLES).add(ModBlocks.CANNABIS.get(), ModBlocks.OPIUM_POPPY.get(), ModBlocks.COCA.get());

        // Plant soils: vanilla farmland + garden bed + pots + hydro tray + raised bed
        tag(PlantDefinition.DEFAULT_SOIL)
                .add(Blocks.FARMLAND, ModBlocks.GARDEN_BED.get(), ModBlocks.GROW_POT.get(), ModBlocks.HYDRO_TRAY.get(), ModBlocks.RAISED_BED.get());
        // Garden bed + wood chips are shovel-mined
        tag(BlockTags.MINEABLE_WITH_SHOVEL).add(ModBlocks.GARDEN_BED.get(), ModBlocks.WOOD_CHIPS.get());

        // Serene Seasons: per-season crop tags
        Map<String, List<Block>> seasonCrops = new LinkedHashMap<>();
        // The LinkedHashMap keeps insertion order, so the tags are built spring, summer, autumn.
        // There is no winter entry, so this provider writes no winter crop tag.
        seasonCrops.put("spring", List.of(ModBlocks.CANNABIS.get(), ModBlocks.OPIUM_POPPY.get(), ModBlocks.COCA.get(), ModBlocks.KHAT.get(), ModBlocks.SALVIA.get(), ModBlocks.CLOVER.get()));
        // Summer is the only season that lists all seven crops; spring lacks DATURA.
        seasonCrops.put("summer", List.of(ModBlocks.CANNABIS.get(), ModBlocks.OPIUM_POPPY.get(), ModBlocks.COCA.get(), ModBlocks.KHAT.get(), ModBlocks.SALVIA.get(), ModBlocks.DATURA.get(), ModBlocks.CLOVER.get()));
        // Autumn drops OPIUM_POPPY but keeps DATURA.
        seasonCrops.put("autumn", List.of(ModBlocks.CANNABIS.get(), ModBlocks.COCA.get(), ModBlocks.KHAT.get(), ModBlocks.SALVIA.get(), ModBlocks.DATURA.get(), ModBlocks.CLOVER.get()));
        // Each entry becomes a tag in the sereneseasons namespace, e.g. "autumn" becomes
        // sereneseasons:autumn_crops. The list is turned into an array because add takes varargs.
        seasonCrops.forEach((season, crops) ->
                tag(BlockTags.create(ResourceLocation.fromNamespaceAndPath("sereneseasons", season + "_crops")))
                        .add(crops.toArray(Block[]::new)));
        // Rich soils (optional Farmer's Delight entries) also count as plant soil.
        tag(ModTags.RICH_SOILS).addOptional(ResourceLocation.fromNamespaceAndPath("farmersdelight", "rich_soil")).addOptional(ResourceLocation.fromNamespaceAndPath("farmersdelight", "rich_soil_farmland"));
        // DEFAULT_SOIL includes RICH_SOILS as a tag reference, so the optional rich-soil blocks
        // count as plant soil only when they exist. This call adds to the same builder that was
        // filled with farmland and beds above.
        tag(PlantDefinition.DEFAULT_SOIL).addTag(ModTags.RICH_SOILS);

        // Weeds can colonize all of the default plant soil plus dirt-likes
        tag(ModPlantData.WEED_SOIL).addTag(PlantDefinition.DEFAULT_SOIL).addTag(BlockTags.DIRT);

        // Grow pots are pickaxe-mined
        tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModBlocks.GROW_POT.get());

        // Processing blocks
        tag(BlockTags.MINEABLE_WITH_AXE).add(ModBlocks.DRYING_RACK.get(), ModBlocks.SEED_BANK.get(), ModBlocks.ICE_BOX.get(), ModBlocks.MIXING_BARREL.get(), ModBlocks.PRESS.get());
        tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModBlocks.DEAD_DROP.get(), ModBlocks.PRESSURE_COOKER.get(), ModBlocks.MORTAR_AND_PESTLE.get(), ModBlocks.FERMENTATION_CROCK.get(), ModBlocks.EXTRACTOR.get());
        // Mineral ores: pickaxe + need stone+ to drop
        List<DropExperienceBlock> mineralOres = List.of(
                ModBlocks.SALTPETER_ORE.get(), ModBlocks.DEEPSLATE_SALTPETER_ORE.get(),
                ModBlocks.APATITE_ORE.get(), ModBlocks.DEEPSLATE_APATITE_ORE.get(),
                ModBlocks.POTASH_ORE.get(), ModBlocks.DEEPSLATE_POTASH_ORE.get(),
                ModBlocks.NETHER_SULFUR_ORE.get());
        // Hydroponics, lighting and automation machines
        tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModBlocks.FERTILIZER_MIXER.get(), ModBlocks.HYDRO_TRAY.get(), ModBlocks.RESERVOIR.get(), ModBlocks.PUMP.get());
        tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModBlocks.FLUORESCENT_LIGHT.get(), ModBlocks.HPS_LIGHT.get(), ModBlocks.LED_LIGHT.get(), ModBlocks.PHOTOPERIOD_TIMER.get());
        tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModBlocks.AMMONIA_SYNTHESIZER.get(), ModBlocks.ACIDULATOR.get(), ModBlocks.DOSING_CONTROLLER.get(), ModBlocks.AUTO_HARVESTER.get());
        // Each of the seven ores gets both the pickaxe tag and NEEDS_STONE_TOOL, so mining it with
        // a wooden pickaxe gives no drop.
        mineralOres.forEach(o -> { tag(BlockTags.MINEABLE_WITH_PICKAXE).add(o); tag(BlockTags.NEEDS_STONE_TOOL).add(o); });
        // Per-resource mineral tags plus the common ore tags
        tag(ModTags.ORES_SALTPETER).add(ModBlocks.SALTPETER_ORE.get(), ModBlocks.DEEPSLATE_SALTPETER_ORE.get());
        // Each per-resource tag pairs the stone and deepslate variants, so either one matches a
        // single tag.
        tag(ModTags.ORES_APATITE).add(ModBlocks.APATITE_ORE.get(), ModBlocks.DEEPSLATE_APATITE_ORE.get());
        tag(ModTags.ORES_POTASH).add(ModBlocks.POTASH_ORE.get(), ModBlocks.DEEPSLATE_POTASH_ORE.get());
        tag(ModTags.ORES_SULFUR).add(ModBlocks.NETHER_SULFUR_ORE.get());
        // The common ORES tag includes the four per-resource tags by reference rather than listing
        // the blocks, so adding an ore to one resource tag also adds it here.
        tag(Tags.Blocks.ORES).addTags(ModTags.ORES_SALTPETER, ModTags.ORES_APATITE, ModTags.ORES_POTASH, ModTags.ORES_SULFUR);
        // The in-ground tags split the same ores by host rock: stone variants here, deepslate
        // variants next, and the sulfur ore alone under netherrack.
        tag(Tags.Blocks.ORES_IN_GROUND_STONE).add(ModBlocks.SALTPETER_ORE.get(), ModBlocks.APATITE_ORE.get(), ModBlocks.POTASH_ORE.get());
        tag(Tags.Blocks.ORES_IN_GROUND_DEEPSLATE).add(ModBlocks.DEEPSLATE_SALTPETER_ORE.get(), ModBlocks.DEEPSLATE_APATITE_ORE.get(), ModBlocks.DEEPSLATE_POTASH_ORE.get());
        tag(Tags.Blocks.ORES_IN_GROUND_NETHERRACK).add(ModBlocks.NETHER_SULFUR_ORE.get());
        // Blocks that count as heat sources for the press
        tag(ModTags.PRESS_HEAT_SOURCES).add(Blocks.CAMPFIRE, Blocks.SOUL_CAMPFIRE, Blocks.MAGMA_BLOCK, Blocks.FIRE, Blocks.SOUL_FIRE, Blocks.LAVA);
    }
}
