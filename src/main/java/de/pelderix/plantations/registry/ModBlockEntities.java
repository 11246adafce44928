/*
 * Declares the block entity type for each stateful block of the mod and queues them in one
 * deferred register under the plantations namespace. Each field pairs a registry name with a
 * supplier that NeoForge calls only when block entity types are registered. The returned holder is
 * what other code reads through get() after that point. Each type binds a block entity constructor
 * to the blocks it may sit in, so one type can serve several blocks, as the soil and grow light
 * types do.
 */
package de.pelderix.plantations.registry;

import de.pelderix.plantations.blackmarket.DeadDropBlockEntity;
import de.pelderix.plantations.content.drying.DryingRackBlockEntity;
import de.pelderix.plantations.content.extractor.ExtractorBlockEntity;
import de.pelderix.plantations.content.fermentation.FermentationCrockBlockEntity;
import de.pelderix.plantations.content.fermentation.MixingBarrelBlockEntity;
import de.pelderix.plantations.content.fertilizer.FertilizerMixerBlockEntity;
import de.pelderix.plantations.content.freshness.IceBoxBlockEntity;
import de.pelderix.plantations.content.hydro.PumpBlockEntity;
import de.pelderix.plantations.content.hydro.ReservoirBlockEntity;
import de.pelderix.plantations.content.imo.ImoBoxBlockEntity;
import de.pelderix.plantations.content.imo.ImoPileBlockEntity;
import de.pelderix.plantations.content.indoor.GrowLightBlockEntity;
import de.pelderix.plantations.content.machine.AcidulatorBlockEntity;
import de.pelderix.plantations.content.machine.AmmoniaSynthesizerBlockEntity;
import de.pelderix.plantations.content.machine.AutoHarvesterBlockEntity;
import de.pelderix.plantations.content.machine.DosingControllerBlockEntity;
import de.pelderix.plantations.content.organic.BokashiBucketBlockEntity;
import de.pelderix.plantations.content.organic.CompostBinBlockEntity;
import de.pelderix.plantations.content.organic.CompostTeaBrewerBlockEntity;
import de.pelderix.plantations.content.organic.WormBinBlockEntity;
import de.pelderix.plantations.content.processing.CuringJarBlockEntity;
import de.pelderix.plantations.content.seedbank.SeedBankBlockEntity;
import de.pelderix.plantations.mycology.MonotubBlockEntity;
import de.pelderix.plantations.mycology.PressureCookerBlockEntity;
import de.pelderix.plantations.plant.PlantGenesBlockEntity;
import de.pelderix.plantations.soil.SoilBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Block entity types of the mod. */
public final class ModBlockEntities {

    /**
     * Every register call below adds to this one register while the class initialises. The
     * suppliers themselves run later, when the block entity type registry is filled. That happens
     * after blocks are registered, so ModBlocks holders already resolve inside them.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "plantations");

    /**
     * Every field follows this pattern. Builder.of takes the constructor that the game calls with
     * position and state whenever it creates this block entity, plus the blocks the type is valid
     * for, and build(null) passes no data fixer type. ModBlocks.DRYING_RACK.get() stays inside the
     * supplier because reading an unbound block holder during class initialisation would throw.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DryingRackBlockEntity>> DRYING_RACK =
        BLOCK_ENTITIES.register("drying_rack", () -> BlockEntityType.Builder
            .of(DryingRackBlockEntity::new, ModBlocks.DRYING_RACK.get()).build(null));

    /**
     * The valid-block set decides isValid: this type reports true only for a state of the dead
     * drop block. The same one-block rule applies to each type that lists a single block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DeadDropBlockEntity>> DEAD_DROP =
        BLOCK_ENTITIES.register("dead_drop", () -> BlockEntityType.Builder
            .of(DeadDropBlockEntity::new, ModBlocks.DEAD_DROP.get()).build(null));

    // All four pot blocks share one block entity type.
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SoilBlockEntity>> SOIL =
        BLOCK_ENTITIES.register("soil", () -> BlockEntityType.Builder
            .of(SoilBlockEntity::new,
                ModBlocks.GARDEN_BED.get(), ModBlocks.GROW_POT.get(), ModBlocks.HYDRO_TRAY.get(),
                ModBlocks.RAISED_BED.get()).build(null));

    /**
     * Only the cannabis block is listed, so another plant block that needs a PlantGenesBlockEntity
     * must be added to this of(...) call, or the type will not be valid for it.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PlantGenesBlockEntity>> PLANT_GENES =
        BLOCK_ENTITIES.register("plant_genes", () -> BlockEntityType.Builder
            .of(PlantGenesBlockEntity::new, ModBlocks.CANNABIS.get()).build(null));

    /**
     * The string passed to register becomes the saved ID, here plantations:seed_bank, which is
     * written into each block entity's chunk data. Renaming it leaves existing saved seed banks
     * with an ID that no longer resolves.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SeedBankBlockEntity>> SEED_BANK =
        BLOCK_ENTITIES.register("seed_bank", () -> BlockEntityType.Builder
            .of(SeedBankBlockEntity::new, ModBlocks.SEED_BANK.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<IceBoxBlockEntity>> ICE_BOX =
        BLOCK_ENTITIES.register("ice_box", () -> BlockEntityType.Builder
            .of(IceBoxBlockEntity::new, ModBlocks.ICE_BOX.get()).build(null));

    /**
     * Names must stay unique within this register; registering a second pressure_cooker entry
     * would throw as soon as the class initialises.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PressureCookerBlockEntity>> PRESSURE_COOKER =
        BLOCK_ENTITIES.register("pressure_cooker", () -> BlockEntityType.Builder
            .of(PressureCookerBlockEntity::new, ModBlocks.PRESSURE_COOKER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MonotubBlockEntity>> MONOTUB =
        BLOCK_ENTITIES.register("monotub", () -> BlockEntityType.Builder
            .of(MonotubBlockEntity::new, ModBlocks.MONOTUB.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CuringJarBlockEntity>> CURING_JAR =
        BLOCK_ENTITIES.register("curing_jar", () -> BlockEntityType.Builder
            .of(CuringJarBlockEntity::new, ModBlocks.CURING_JAR.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FermentationCrockBlockEntity>> FERMENTATION_CROCK =
        BLOCK_ENTITIES.register("fermentation_crock", () -> BlockEntityType.Builder
            .of(FermentationCrockBlockEntity::new, ModBlocks.FERMENTATION_CROCK.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MixingBarrelBlockEntity>> MIXING_BARREL =
        BLOCK_ENTITIES.register("mixing_barrel", () -> BlockEntityType.Builder
            .of(MixingBarrelBlockEntity::new, ModBlocks.MIXING_BARREL.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ExtractorBlockEntity>> EXTRACTOR =
        BLOCK_ENTITIES.register("extractor", () -> BlockEntityType.Builder
            .of(ExtractorBlockEntity::new, ModBlocks.EXTRACTOR.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FertilizerMixerBlockEntity>> FERTILIZER_MIXER =
        BLOCK_ENTITIES.register("fertilizer_mixer", () -> BlockEntityType.Builder
            .of(FertilizerMixerBlockEntity::new, ModBlocks.FERTILIZER_MIXER.get()).build(null));

    /**
     * get() on any of these holders returns the registered instance only after registration has
     * run; calling it earlier, for example from a static initialiser, throws.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ReservoirBlockEntity>> RESERVOIR =
        BLOCK_ENTITIES.register("reservoir", () -> BlockEntityType.Builder
            .of(ReservoirBlockEntity::new, ModBlocks.RESERVOIR.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PumpBlockEntity>> PUMP =
        BLOCK_ENTITIES.register("pump", () -> BlockEntityType.Builder
            .of(PumpBlockEntity::new, ModBlocks.PUMP.get()).build(null));

    // Three lamp blocks, one block entity
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GrowLightBlockEntity>> GROW_LIGHT =
        BLOCK_ENTITIES.register("grow_light", () -> BlockEntityType.Builder
            .of(GrowLightBlockEntity::new,
                ModBlocks.FLUORESCENT_LIGHT.get(), ModBlocks.HPS_LIGHT.get(), ModBlocks.LED_LIGHT.get()).build(null));

    /**
     * Each machine block gets its own type with exactly one valid block, so the saved ID alone
     * picks the block entity class the game constructs.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AmmoniaSynthesizerBlockEntity>> AMMONIA_SYNTHESIZER =
        BLOCK_ENTITIES.register("ammonia_synthesizer", () -> BlockEntityType.Builder
            .of(AmmoniaSynthesizerBlockEntity::new, ModBlocks.AMMONIA_SYNTHESIZER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AcidulatorBlockEntity>> ACIDULATOR =
        BLOCK_ENTITIES.register("acidulator", () -> BlockEntityType.Builder
            .of(AcidulatorBlockEntity::new, ModBlocks.ACIDULATOR.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DosingControllerBlockEntity>> DOSING_CONTROLLER =
        BLOCK_ENTITIES.register("dosing_controller", () -> BlockEntityType.Builder
            .of(DosingControllerBlockEntity::new, ModBlocks.DOSING_CONTROLLER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AutoHarvesterBlockEntity>> AUTO_HARVESTER =
        BLOCK_ENTITIES.register("auto_harvester", () -> BlockEntityType.Builder
            .of(AutoHarvesterBlockEntity::new, ModBlocks.AUTO_HARVESTER.get()).build(null));

    /**
     * The four organic containers follow the same single-block pattern. Their constructor
     * references are called only when a block entity is created, never during registration.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CompostBinBlockEntity>> COMPOST_BIN =
        BLOCK_ENTITIES.register("compost_bin", () -> BlockEntityType.Builder
            .of(CompostBinBlockEntity::new, ModBlocks.COMPOST_BIN.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BokashiBucketBlockEntity>> BOKASHI_BUCKET =
        BLOCK_ENTITIES.register("bokashi_bucket", () -> BlockEntityType.Builder
            .of(BokashiBucketBlockEntity::new, ModBlocks.BOKASHI_BUCKET.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CompostTeaBrewerBlockEntity>> COMPOST_TEA_BREWER =
        BLOCK_ENTITIES.register("compost_tea_brewer", () -> BlockEntityType.Builder
            .of(CompostTeaBrewerBlockEntity::new, ModBlocks.COMPOST_TEA_BREWER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WormBinBlockEntity>> WORM_BIN =
        BLOCK_ENTITIES.register("worm_bin", () -> BlockEntityType.Builder
            .of(WormBinBlockEntity::new, ModBlocks.WORM_BIN.get()).build(null));

    /**
     * The box and the pile have separate types, each naming only its own block, so neither type is
     * valid for the other's block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ImoBoxBlockEntity>> IMO_BOX =
        BLOCK_ENTITIES.register("imo_box", () -> BlockEntityType.Builder
            .of(ImoBoxBlockEntity::new, ModBlocks.IMO_BOX.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ImoPileBlockEntity>> IMO_PILE =
        BLOCK_ENTITIES.register("imo_pile", () -> BlockEntityType.Builder
            .of(ImoPileBlockEntity::new, ModBlocks.IMO_PILE.get()).build(null));

    /**
     * The private constructor leaves the class as a static holder. Reading BLOCK_ENTITIES runs
     * every static initialiser above, so all entries are queued before the register can be
     * attached.
     */
    private ModBlockEntities() {}
}
