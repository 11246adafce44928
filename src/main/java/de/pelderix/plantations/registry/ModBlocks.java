/*
 * Declares each block as a DeferredBlock holder in one DeferredRegister; the block constructors
 * inside the suppliers run only when the register builds its entries, not when this class loads.
 * Crop blocks receive an item supplier and machine blocks a ModBlockEntities holder, and both are
 * read lazily, so the load order of ModItems and ModBlockEntities does not matter here. Each
 * private helper builds a fresh Properties object per call, so a per-block tweak such as
 * noOcclusion() changes only that block.
 */
package de.pelderix.plantations.registry;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.blackmarket.DeadDropBlock;
import de.pelderix.plantations.content.WaterJarBlock;
import de.pelderix.plantations.content.drying.DryingRackBlock;
import de.pelderix.plantations.content.extractor.ExtractorBlock;
import de.pelderix.plantations.content.fermentation.FermentationCrockBlock;
import de.pelderix.plantations.content.fermentation.MixingBarrelBlock;
import de.pelderix.plantations.content.fertilizer.FertilizerMixerBlock;
import de.pelderix.plantations.content.freshness.IceBoxBlock;
import de.pelderix.plantations.content.hydro.DripLineBlock;
import de.pelderix.plantations.content.hydro.PumpBlock;
import de.pelderix.plantations.content.hydro.ReservoirBlock;
import de.pelderix.plantations.content.imo.ImoBoxBlock;
import de.pelderix.plantations.content.imo.ImoPileBlock;
import de.pelderix.plantations.content.indoor.GrowLightBlock;
import de.pelderix.plantations.content.indoor.GrowTentWallBlock;
import de.pelderix.plantations.content.indoor.PhotoperiodTimerBlock;
import de.pelderix.plantations.content.machine.AcidulatorBlockEntity;
import de.pelderix.plantations.content.machine.AmmoniaSynthesizerBlockEntity;
import de.pelderix.plantations.content.machine.AutoHarvesterBlockEntity;
import de.pelderix.plantations.content.machine.DosingControllerBlockEntity;
import de.pelderix.plantations.content.machine.MachineBlock;
import de.pelderix.plantations.content.organic.BokashiBucketBlock;
import de.pelderix.plantations.content.organic.CloverBlock;
import de.pelderix.plantations.content.organic.CompostBinBlock;
import de.pelderix.plantations.content.organic.CompostTeaBrewerBlockEntity;
import de.pelderix.plantations.content.organic.WormBinBlock;
import de.pelderix.plantations.content.press.PressBlock;
import de.pelderix.plantations.content.processing.CuringJarBlock;
import de.pelderix.plantations.content.processing.MortarBlock;
import de.pelderix.plantations.content.seedbank.SeedBankBlock;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.mycology.MonotubBlock;
import de.pelderix.plantations.mycology.MushroomBlock;
import de.pelderix.plantations.mycology.PressureCookerBlock;
import de.pelderix.plantations.mycology.Species;
import de.pelderix.plantations.mycology.StillAirBoxBlock;
import de.pelderix.plantations.mycology.WoodChipsBlock;
import de.pelderix.plantations.plant.GeneticCropBlock;
import de.pelderix.plantations.plant.PlantCropBlock;
import de.pelderix.plantations.plant.PoppyCropBlock;
import de.pelderix.plantations.plant.ShrubCropBlock;
import de.pelderix.plantations.plant.WeedCropBlock;
import de.pelderix.plantations.soil.RaisedBedBlock;
import de.pelderix.plantations.soil.SoilBlock;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every block of the mod. Block constructors sit in suppliers: ModItems reads these holders while
 * it initialises, so nothing here may touch ModItems or ModBlockEntities outside a supplier.
 */
public final class ModBlocks {

    /**
     * Must stay above every registration, because static fields initialize top to bottom. The
     * "plantations" namespace prefixes every id below.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(Plantations.MOD_ID);

    // Crops
    public static final DeferredBlock<GeneticCropBlock> CANNABIS = BLOCKS.register("cannabis",
            () -> new GeneticCropBlock(crop(), Plantations.id("cannabis"), () -> ModItems.CANNABIS_SEEDS.get()));
    /**
     * Each crop gets the shared crop() properties, an id made by Plantations.id from its
     * registration name, and an item supplier that defers the ModItems lookup until the block
     * calls it.
     */
    public static final DeferredBlock<PoppyCropBlock> OPIUM_POPPY = BLOCKS.register("opium_poppy",
            () -> new PoppyCropBlock(crop(), Plantations.id("opium_poppy"), () -> ModItems.OPIUM_POPPY_SEEDS.get()));
    /**
     * Coca and khat share ShrubCropBlock and differ only in id and item supplier. Coca's item is
     * its drupes and khat's is a cutting, not seeds.
     */
    public static final DeferredBlock<ShrubCropBlock> COCA = BLOCKS.register("coca",
            () -> new ShrubCropBlock(crop(), Plantations.id("coca"), () -> ModItems.COCA_DRUPES.get()));
    public static final DeferredBlock<ShrubCropBlock> KHAT = BLOCKS.register("khat",
            () -> new ShrubCropBlock(crop(), Plantations.id("khat"), () -> ModItems.KHAT_CUTTING.get()));
    /**
     * Salvia uses PlantCropBlock, with a rooted cutting as its item.
     */
    public static final DeferredBlock<PlantCropBlock> SALVIA = BLOCKS.register("salvia",
            () -> new PlantCropBlock(crop(), Plantations.id("salvia"), () -> ModItems.ROOTED_SALVIA_CUTTING.get()));
    /**
     * Datura uses WeedCropBlock, with seeds as its item.
     */
    public static final DeferredBlock<WeedCropBlock> DATURA = BLOCKS.register("datura",
            () -> new WeedCropBlock(crop(), Plantations.id("datura"), () -> ModItems.DATURA_SEEDS.get()));
    /**
     * Clover takes only properties: unlike the crops above, it has no id and no item supplier.
     */
    public static final DeferredBlock<CloverBlock> CLOVER = BLOCKS.register("clover",
            () -> new CloverBlock(crop()));

    // Mycology
    public static final DeferredBlock<MushroomBlock> PSILOCYBE_CUBENSIS = BLOCKS.register("psilocybe_cubensis",
            () -> new MushroomBlock(crop(), Species.CUBENSIS));
    /**
     * The three mushrooms share MushroomBlock and crop() properties; only the Species constant
     * tells them apart.
     */
    public static final DeferredBlock<MushroomBlock> PSILOCYBE_CYANESCENS = BLOCKS.register("psilocybe_cyanescens",
            () -> new MushroomBlock(crop(), Species.CYANESCENS));
    public static final DeferredBlock<MushroomBlock> PSILOCYBE_SEMILANCEATA = BLOCKS.register("psilocybe_semilanceata",
            () -> new MushroomBlock(crop(), Species.SEMILANCEATA));
    /**
     * Wood chips build their own properties: the wood map color, with the soil-like 0.6 strength
     * and gravel sound.
     */
    public static final DeferredBlock<WoodChipsBlock> WOOD_CHIPS = BLOCKS.register("wood_chips",
            () -> new WoodChipsBlock(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(0.6F).sound(SoundType.GRAVEL)));
    /**
     * noOcclusion keeps neighbouring faces drawn and light passing through, which blocks that
     * don't fill the full cube need.
     */
    public static final DeferredBlock<StillAirBoxBlock> STILL_AIR_BOX = BLOCKS.register("still_air_box",
            () -> new StillAirBoxBlock(wood().noOcclusion()));
    public static final DeferredBlock<PressureCookerBlock> PRESSURE_COOKER = BLOCKS.register("pressure_cooker",
            () -> new PressureCookerBlock(metal().noOcclusion()));
    public static final DeferredBlock<MonotubBlock> MONOTUB = BLOCKS.register("monotub",
            () -> new MonotubBlock(wood().noOcclusion()));

    // Storage and propagation
    public static final DeferredBlock<IceBoxBlock> ICE_BOX = BLOCKS.register("ice_box",
            () -> new IceBoxBlock(wood()));
    /**
     * glass() already calls noOcclusion, so no extra call is needed here.
     */
    public static final DeferredBlock<WaterJarBlock> WATER_JAR = BLOCKS.register("water_jar",
            () -> new WaterJarBlock(glass()));

    // Growing media: capacities relative to the garden bed (pot and tray half, raised bed ×1.5)
    public static final DeferredBlock<SoilBlock> GARDEN_BED = BLOCKS.register("garden_bed",
            () -> new SoilBlock(soil(), Shapes.block(), SoilState.GARDEN_BED, 1.0));
    /**
     * Block.box takes sixteenths of a block, so 2 to 14 on x and z and 0 to 12 on y gives a 12 by
     * 12 by 12 pot centred in the cell. The last argument is 0.5.
     */
    public static final DeferredBlock<SoilBlock> GROW_POT = BLOCKS.register("grow_pot",
            () -> new SoilBlock(metal().noOcclusion(), Block.box(2, 0, 2, 14, 12, 14), SoilState.GROW_POT, 0.5));
    /**
     * The tray spans the full width and is 15 of 16 sixteenths tall, so its top sits one pixel
     * below a full block.
     */
    public static final DeferredBlock<SoilBlock> HYDRO_TRAY = BLOCKS.register("hydro_tray",
            () -> new SoilBlock(metal().noOcclusion(), Block.box(0, 0, 0, 16, 15, 16), SoilState.HYDRO_TRAY, 0.5));
    /**
     * RaisedBedBlock takes the same argument order as SoilBlock: properties, shape, a SoilState
     * constant and a capacity factor.
     */
    public static final DeferredBlock<RaisedBedBlock> RAISED_BED = BLOCKS.register("raised_bed",
            () -> new RaisedBedBlock(wood(), Shapes.block(), SoilState.RAISED_BED, 1.5));
    public static final DeferredBlock<SeedBankBlock> SEED_BANK = BLOCKS.register("seed_bank",
            () -> new SeedBankBlock(wood()));

    // Processing
    public static final DeferredBlock<DryingRackBlock> DRYING_RACK = BLOCKS.register("drying_rack",
            () -> new DryingRackBlock(wood().noOcclusion()));
    /**
     * The dead drop uses plain stone() properties, with occlusion left on.
     */
    public static final DeferredBlock<DeadDropBlock> DEAD_DROP = BLOCKS.register("dead_drop",
            () -> new DeadDropBlock(stone()));
    public static final DeferredBlock<CuringJarBlock> CURING_JAR = BLOCKS.register("curing_jar",
            () -> new CuringJarBlock(glass()));
    public static final DeferredBlock<MortarBlock> MORTAR_AND_PESTLE = BLOCKS.register("mortar_and_pestle",
            () -> new MortarBlock(stone().noOcclusion()));
    public static final DeferredBlock<FermentationCrockBlock> FERMENTATION_CROCK = BLOCKS.register("fermentation_crock",
            () -> new FermentationCrockBlock(stone().noOcclusion()));
    public static final DeferredBlock<MixingBarrelBlock> MIXING_BARREL = BLOCKS.register("mixing_barrel",
            () -> new MixingBarrelBlock(wood().noOcclusion()));
    public static final DeferredBlock<PressBlock> PRESS = BLOCKS.register("press",
            () -> new PressBlock(wood().noOcclusion()));
    /**
     * Unlike most metal machines here, the extractor keeps occlusion and acts as a full opaque
     * cube.
     */
    public static final DeferredBlock<ExtractorBlock> EXTRACTOR = BLOCKS.register("extractor",
            () -> new ExtractorBlock(metal()));

    // Living soil
    public static final DeferredBlock<ImoBoxBlock> IMO_BOX = BLOCKS.register("imo_box",
            () -> new ImoBoxBlock(wood().noOcclusion()));
    public static final DeferredBlock<ImoPileBlock> IMO_PILE = BLOCKS.register("imo_pile",
            () -> new ImoPileBlock(soil()));
    public static final DeferredBlock<CompostBinBlock> COMPOST_BIN = BLOCKS.register("compost_bin",
            () -> new CompostBinBlock(wood().noOcclusion()));
    public static final DeferredBlock<WormBinBlock> WORM_BIN = BLOCKS.register("worm_bin",
            () -> new WormBinBlock(wood().noOcclusion()));
    public static final DeferredBlock<BokashiBucketBlock> BOKASHI_BUCKET = BLOCKS.register("bokashi_bucket",
            () -> new BokashiBucketBlock(wood().noOcclusion()));
    /**
     * MachineBlock gets the block-entity constructor and the ModBlockEntities holder. The holder
     * is referenced only inside the supplier, which keeps to the class rule that ModBlockEntities
     * is not touched during static initialisation.
     */
    public static final DeferredBlock<MachineBlock> COMPOST_TEA_BREWER = BLOCKS.register("compost_tea_brewer",
            () -> new MachineBlock(metal(), CompostTeaBrewerBlockEntity::new, ModBlockEntities.COMPOST_TEA_BREWER));

    // Machines
    public static final DeferredBlock<MachineBlock> AMMONIA_SYNTHESIZER = BLOCKS.register("ammonia_synthesizer",
            () -> new MachineBlock(metal(), AmmoniaSynthesizerBlockEntity::new, ModBlockEntities.AMMONIA_SYNTHESIZER));
    /**
     * Each machine follows the same MachineBlock pattern; only the block-entity class and its type
     * holder change.
     */
    public static final DeferredBlock<MachineBlock> ACIDULATOR = BLOCKS.register("acidulator",
            () -> new MachineBlock(metal(), AcidulatorBlockEntity::new, ModBlockEntities.ACIDULATOR));
    public static final DeferredBlock<MachineBlock> DOSING_CONTROLLER = BLOCKS.register("dosing_controller",
            () -> new MachineBlock(metal(), DosingControllerBlockEntity::new, ModBlockEntities.DOSING_CONTROLLER));
    public static final DeferredBlock<MachineBlock> AUTO_HARVESTER = BLOCKS.register("auto_harvester",
            () -> new MachineBlock(metal(), AutoHarvesterBlockEntity::new, ModBlockEntities.AUTO_HARVESTER));

    // Indoor: light level, FE per tick and tent heat (the LED draws half the HPS's power)
    public static final DeferredBlock<GrowLightBlock> FLUORESCENT_LIGHT = BLOCKS.register("fluorescent_light",
            () -> new GrowLightBlock(metal().noOcclusion(), 12, 3, 0.0));
    /**
     * The HPS gives light 15 for 10 FE per tick and 0.3 heat, while the fluorescent gives 12 light
     * for 3 FE and adds no heat.
     */
    public static final DeferredBlock<GrowLightBlock> HPS_LIGHT = BLOCKS.register("hps_light",
            () -> new GrowLightBlock(metal().noOcclusion(), 15, 10, 0.3));
    /**
     * The LED gives 14 light for 5 FE and 0.1 heat: one light level less than the HPS for a third
     * of its heat.
     */
    public static final DeferredBlock<GrowLightBlock> LED_LIGHT = BLOCKS.register("led_light",
            () -> new GrowLightBlock(metal().noOcclusion(), 14, 5, 0.1));
    public static final DeferredBlock<PhotoperiodTimerBlock> PHOTOPERIOD_TIMER = BLOCKS.register("photoperiod_timer",
            () -> new PhotoperiodTimerBlock(metal()));
    /**
     * Tent walls are soft, at strength 0.8 with a wool sound, and black on maps.
     */
    public static final DeferredBlock<GrowTentWallBlock> GROW_TENT_WALL = BLOCKS.register("grow_tent_wall",
            () -> new GrowTentWallBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(0.8F)
                    .sound(SoundType.WOOL)));

    // Hydroponics
    public static final DeferredBlock<ReservoirBlock> RESERVOIR = BLOCKS.register("reservoir",
            () -> new ReservoirBlock(metal()));
    public static final DeferredBlock<PumpBlock> PUMP = BLOCKS.register("pump",
            () -> new PumpBlock(metal()));
    public static final DeferredBlock<DripLineBlock> DRIP_LINE = BLOCKS.register("drip_line",
            () -> new DripLineBlock(metal().noOcclusion()));
    public static final DeferredBlock<FertilizerMixerBlock> FERTILIZER_MIXER = BLOCKS.register("fertilizer_mixer",
            () -> new FertilizerMixerBlock(metal()));

    // Minerals
    public static final DeferredBlock<DropExperienceBlock> SALTPETER_ORE = BLOCKS.register("saltpeter_ore",
            () -> new DropExperienceBlock(UniformInt.of(0, 2), ore()));
    /**
     * UniformInt.of(0, 2) gives 0, 1 or 2 experience when the ore is broken, and every ore below
     * uses that same range.
     */
    public static final DeferredBlock<DropExperienceBlock> DEEPSLATE_SALTPETER_ORE = BLOCKS.register("deepslate_saltpeter_ore",
            () -> new DropExperienceBlock(UniformInt.of(0, 2), deepslateOre()));
    public static final DeferredBlock<DropExperienceBlock> APATITE_ORE = BLOCKS.register("apatite_ore",
            () -> new DropExperienceBlock(UniformInt.of(0, 2), ore()));
    public static final DeferredBlock<DropExperienceBlock> DEEPSLATE_APATITE_ORE = BLOCKS.register("deepslate_apatite_ore",
            () -> new DropExperienceBlock(UniformInt.of(0, 2), deepslateOre()));
    public static final DeferredBlock<DropExperienceBlock> POTASH_ORE = BLOCKS.register("potash_ore",
            () -> new DropExperienceBlock(UniformInt.of(0, 2), ore()));
    public static final DeferredBlock<DropExperienceBlock> DEEPSLATE_POTASH_ORE = BLOCKS.register("deepslate_potash_ore",
            () -> new DropExperienceBlock(UniformInt.of(0, 2), deepslateOre()));
    /**
     * Nether sulfur ore builds its own properties, with the nether map color and ore sound plus
     * the same 3.0 strength and tool requirement as ore().
     */
    public static final DeferredBlock<DropExperienceBlock> NETHER_SULFUR_ORE = BLOCKS.register("nether_sulfur_ore",
            () -> new DropExperienceBlock(UniformInt.of(0, 2), BlockBehaviour.Properties.of().mapColor(MapColor.NETHER)
                    .strength(3.0F).requiresCorrectToolForDrops().sound(SoundType.NETHER_ORE)));

    /**
     * The class holds only static members and is never instantiated.
     */
    private ModBlocks() {}

    /** Crops and mushrooms: no collision, broken at once, destroyed when pushed. */
    private static BlockBehaviour.Properties crop() {
        // randomTicks is what makes randomTick fire for these blocks, so growth driven by random
        // ticks depends on it.
        return BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak()
                .sound(SoundType.CROP).pushReaction(PushReaction.DESTROY);
    }

    private static BlockBehaviour.Properties soil() {
        // The garden bed and the IMO pile use these properties: dirt color, strength 0.6 and a
        // gravel sound.
        return BlockBehaviour.Properties.of().mapColor(MapColor.DIRT).strength(0.6F).sound(SoundType.GRAVEL);
    }

    private static BlockBehaviour.Properties wood() {
        // Most wooden workstations share these properties; the single strength value sets both
        // hardness and blast resistance to 2.0.
        return BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD);
    }

    private static BlockBehaviour.Properties stone() {
        // Stone blocks get the same 2.0 strength as wood and differ only in map color and sound.
        return BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(2.0F).sound(SoundType.STONE);
    }

    private static BlockBehaviour.Properties metal() {
        // Metal blocks are slower to break than wood or stone, with 3.0 hardness and 3.0
        // resistance.
        return BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(3.0F).sound(SoundType.METAL);
    }

    private static BlockBehaviour.Properties glass() {
        // The water jar and curing jar use this helper, which, unlike the others, sets no map
        // color.
        return BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion();
    }

    /** Ores drop their mineral only to the right tool (needs_stone_tool). */
    private static BlockBehaviour.Properties ore() {
        // The single strength value sets both hardness and blast resistance to 3.0.
        return BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(3.0F).requiresCorrectToolForDrops();
    }

    private static BlockBehaviour.Properties deepslateOre() {
        // Deepslate ore is harder to mine than stone ore, 4.5 against 3.0, but keeps the same 3.0
        // blast resistance.
        return BlockBehaviour.Properties.of().mapColor(MapColor.DEEPSLATE).strength(4.5F, 3.0F)
                .requiresCorrectToolForDrops().sound(SoundType.DEEPSLATE);
    }
}
