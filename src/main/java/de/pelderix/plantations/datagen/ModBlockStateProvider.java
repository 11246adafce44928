/*
 * Generates the blockstate files and the block and item models for the mod's blocks during data
 * generation. NeoForge calls registerStatesAndModels, which goes through the blocks one at a time.
 * For each block it builds or references a model per visual variant and maps block-state
 * properties to those models with variant or multipart builders. Hand-made models are referenced
 * through getExistingFile, while crop, cross, cube, orientable and custom-element models are
 * generated in code. Private helpers build the mushroom, grow light, compost bin and bokashi
 * bucket models; the last two share the builtModels map, so a model name requested by several
 * states is assembled once and then reused.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.content.WaterJarBlock;
import de.pelderix.plantations.content.extractor.ExtractorBlock;
import de.pelderix.plantations.content.fermentation.MixingBarrelBlock;
import de.pelderix.plantations.content.hydro.DripLineBlock;
import de.pelderix.plantations.content.imo.ImoBoxBlock;
import de.pelderix.plantations.content.imo.ImoPileBlock;
import de.pelderix.plantations.content.imo.ImoPileBlockEntity;
import de.pelderix.plantations.content.indoor.GrowLightBlock;
import de.pelderix.plantations.content.indoor.PhotoperiodTimerBlock;
import de.pelderix.plantations.content.machine.MachineBlock;
import de.pelderix.plantations.content.organic.BokashiBucketBlock;
import de.pelderix.plantations.content.organic.CloverBlock;
import de.pelderix.plantations.content.organic.CompostBinBlock;
import de.pelderix.plantations.content.organic.CompostBinBlockEntity;
import de.pelderix.plantations.content.processing.CuringJarBlock;
import de.pelderix.plantations.mycology.MonotubBlock;
import de.pelderix.plantations.mycology.MushroomBlock;
import de.pelderix.plantations.mycology.WoodChipsBlock;
import de.pelderix.plantations.plant.GeneticCropBlock;
import de.pelderix.plantations.plant.PoppyCropBlock;
import de.pelderix.plantations.plant.ShrubCropBlock;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.soil.RaisedBedBlock;
import de.pelderix.plantations.soil.SoilBlock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.client.model.generators.MultiPartBlockStateBuilder;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Block states and block/item models for the mod's blocks.
 */
public class ModBlockStateProvider extends BlockStateProvider {
    /**
     * Uses the plantations namespace, which modLoc applies to every texture and model path in this
     * class; the file helper is what getExistingFile consults to confirm that hand-made models are
     * present.
     */
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "plantations", exFileHelper);
    }

    // maps crop age 0..7 to the five cannabis model stages
    private static final int[] CANNABIS_STAGE_FOR_AGE = {0, 0, 1, 1, 2, 2, 3, 4};

    // generated compost bin and bokashi bucket models by name, so each is built only once
    private final Map<String, ModelFile> builtModels = new HashMap<>();

    // one cutout cross model per mushroom age
    private void mushroom(Block block, String... textures) {
        // Runs once for every state of the block and indexes textures by AGE, so callers must pass
        // at least one name per age value or the lookup throws ArrayIndexOutOfBoundsException;
        // repeated names point at the same model location.
        getVariantBuilder(block).forAllStates(state -> {
            String name = textures[state.getValue(MushroomBlock.AGE)];
            // Each texture name doubles as the model name, so block/name is both the generated
            // cross model and its texture.
            return ConfiguredModel.builder().modelFile(models().cross(name, modLoc("block/" + name)).renderType("cutout")).build();
        });
    }

    @Override
    protected void registerStatesAndModels() {
        // cutout so the transparent parts of the leaves render
        ModelFile[] cannabisStages = new ModelFile[5];
        // Builds exactly five stage models, indices 0 to 4, which matches the largest value in
        // CANNABIS_STAGE_FOR_AGE.
        for (int i = 0; i < cannabisStages.length; i++) {
            String name = "cannabis_stage" + i;
            // The crop parent draws the texture as four inset planes, unlike the two diagonal
            // planes of the cross models used for the other plants.
            cannabisStages[i] = models().crop(name, modLoc("block/" + name))
                    .renderType("cutout");
        }
        // male models exist only from stage 3 on; earlier stages use the female model
        ModelFile[] cannabisMaleStages = new ModelFile[5];
        // Indices 0 to 2 stay null, so any lookup of a male model below stage 3 must be kept from
        // reaching this array.
        for (int i = 3; i < cannabisMaleStages.length; i++) {
            String name = "cannabis_male_stage" + i;
            cannabisMaleStages[i] = models().crop(name, modLoc("block/" + name))
                    .renderType("cutout");
        }
        getVariantBuilder(ModBlocks.CANNABIS.get()).forAllStates(state -> {
            // The age is turned into a model stage through the table, for example age 5 gives
            // stage 2 and age 7 gives stage 4.
            int stage = CANNABIS_STAGE_FOR_AGE[state.getValue(CropBlock.AGE)];
            // The stage check is what keeps the null male entries unused: a male plant at age 3
            // has stage 1 and shows the female model, while at age 6 it has stage 3 and switches
            // to cannabis_male_stage3.
            boolean male = state.getValue(GeneticCropBlock.MALE) && stage >= 3;
            // No rotation or random variants are added, so each state resolves to exactly one
            // model.
            return ConfiguredModel.builder().modelFile(male ? cannabisMaleStages[stage] : cannabisStages[stage]).build();
        });

        // poppy: leaf stages for ages 0-4, a coloured flower at 5, green or scored pod at 6, dry pod at 7
        String[] poppyLeaves = {"opium_poppy_stage0", "opium_poppy_stage0", "opium_poppy_stage1", "opium_poppy_stage1", "opium_poppy_stage2"};
        // Every combination of AGE, COLOR and POD gets a variant, but only the properties relevant
        // to the age affect the chosen name.
        getVariantBuilder(ModBlocks.OPIUM_POPPY.get()).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            // COLOR only matters at age 5 and POD only at age 6. Any POD value other than GREEN
            // gives the scored pod, and age 7 always gives the dry pod whatever the colour or pod
            // state.
            String name = age < 5 ? poppyLeaves[age]
                    : age == 5 ? "opium_poppy_flower_" + PoppyCropBlock.COLOR_NAMES[state.getValue(PoppyCropBlock.COLOR)]
                    : age == 6 ? (state.getValue(PoppyCropBlock.POD) == PoppyCropBlock.Pod.GREEN ? "opium_poppy_pod" : "opium_poppy_pod_scored")
                    : "opium_poppy_pod_dry";
            // States that resolve to the same name, such as all age 7 states, all point at one
            // cross model location.
            return ConfiguredModel.builder().modelFile(models().cross(name, modLoc("block/" + name)).renderType("cutout")).build();
        });

        // shrubs: picked bushes below age 6 show the harvested model
        String[] cocaStages = {"coca_bush_stage0", "coca_bush_stage0",
                "coca_bush_stage1", "coca_bush_stage1",
                "coca_bush_stage2", "coca_bush_stage2", "coca_bush_stage2", "coca_bush_stage3"};
        // A picked bush below age 6 shows the harvested model; at ages 6 and 7 PICKED is ignored.
        // For example, age 4 and picked gives coca_bush_harvested, and age 7 and picked still
        // gives coca_bush_stage3.
        getVariantBuilder(ModBlocks.COCA.get()).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            // The cocaStages table has exactly eight entries, so ages outside 0 to 7 would fail
            // the index lookup.
            String name = state.getValue(ShrubCropBlock.PICKED) && age < 6 ? "coca_bush_harvested" : cocaStages[age];
            return ConfiguredModel.builder().modelFile(models().cross(name, modLoc("block/" + name)).renderType("cutout")).build();
        });
        // Uses the same four-stage layout as the coca table: two ages each for stages 0 and 1,
        // three ages for stage 2 and only age 7 for stage 3.
        String[] khatStages = {"khat_shrub_stage0", "khat_shrub_stage0",
                "khat_shrub_stage1", "khat_shrub_stage1",
                "khat_shrub_stage2", "khat_shrub_stage2", "khat_shrub_stage2", "khat_shrub_stage3"};
        // Follows the same rule as coca: PICKED below age 6 shows khat_shrub_harvested, and
        // otherwise the age table decides.
        getVariantBuilder(ModBlocks.KHAT.get()).forAllStates(state -> {
            int age = state.getValue(CropBlock.AGE);
            String name = state.getValue(ShrubCropBlock.PICKED) && age < 6 ? "khat_shrub_harvested" : khatStages[age];
            return ConfiguredModel.builder().modelFile(models().cross(name, modLoc("block/" + name)).renderType("cutout")).build();
        });

        // salvia: four cross models over the eight ages
        String[] salviaStages = {"salvia_stage0", "salvia_stage0", "salvia_stage1", "salvia_stage1", "salvia_stage2", "salvia_stage2", "salvia_stage2", "salvia_stage3"};
        // Has no picked or male state, so the age alone picks the name, for example age 5 gives
        // salvia_stage2.
        getVariantBuilder(ModBlocks.SALVIA.get()).forAllStates(state -> {
            String name = salviaStages[state.getValue(CropBlock.AGE)];
            return ConfiguredModel.builder().modelFile(models().cross(name, modLoc("block/" + name)).renderType("cutout")).build();
        });

        // datura: five cross models over the eight ages
        String[] daturaStages = {"datura_stage0", "datura_stage0", "datura_stage1", "datura_stage1",
                "datura_stage2", "datura_stage3", "datura_stage4", "datura_stage4"};
        // Stages 2 and 3 each cover a single age while stage 4 covers ages 6 and 7, so age 5 gives
        // datura_stage3.
        getVariantBuilder(ModBlocks.DATURA.get()).forAllStates(state -> {
            String name = daturaStages[state.getValue(CropBlock.AGE)];
            return ConfiguredModel.builder().modelFile(models().cross(name, modLoc("block/" + name)).renderType("cutout")).build();
        });

        // water jar — shows a salvia cutting or rooted cutting inside when it holds one
        ModelFile jar = models().getExistingFile(modLoc("block/water_jar"));
        // Both filled variants reuse the hand-made water_jar_plant parent and only replace its
        // plant texture with the matching item texture, so the jar body stays identical across
        // contents.
        ModelFile jarCutting = models().withExistingParent("water_jar_cutting", modLoc("block/water_jar_plant"))
                .texture("plant", modLoc("item/salvia_cutting"));
        ModelFile jarRooted = models().withExistingParent("water_jar_rooted", modLoc("block/water_jar_plant"))
                .texture("plant", modLoc("item/rooted_salvia_cutting"));
        // The switch expression has to cover every CONTENTS constant, so adding a constant fails
        // compilation until it gets a model here.
        getVariantBuilder(ModBlocks.WATER_JAR.get()).forAllStates(state -> ConfiguredModel.builder()
                .modelFile(switch (state.getValue(WaterJarBlock.CONTENTS)) {
                    case EMPTY -> jar;
                    case CUTTING -> jarCutting;
                    case ROOTED -> jarRooted;
                })
                .build());
        // the jar's item uses the empty-jar model
        itemModels().withExistingParent("water_jar", modLoc("block/water_jar"));

        // mushrooms: three ages each, cyanescens and semilanceata reuse textures
        mushroom(ModBlocks.PSILOCYBE_CUBENSIS.get(), "psilocybe_cubensis_stage0", "psilocybe_cubensis_stage1", "psilocybe_cubensis_stage2");
        // Cyanescens has only two distinct textures, so its last two ages resolve to the same
        // stage1 model.
        mushroom(ModBlocks.PSILOCYBE_CYANESCENS.get(), "psilocybe_cyanescens_stage0", "psilocybe_cyanescens_stage1", "psilocybe_cyanescens_stage1");
        // All three ages of semilanceata use one name and therefore one model, so growth is not
        // visible on this block.
        mushroom(ModBlocks.PSILOCYBE_SEMILANCEATA.get(), "psilocybe_semilanceata", "psilocybe_semilanceata", "psilocybe_semilanceata");

        // wood chips: colonized chips swap the cube texture
        ModelFile woodChips = models().cubeAll("wood_chips", modLoc("block/wood_chips"));
        // Both variants are plain cube_all models that differ only in texture.
        ModelFile woodChipsColonized = models().cubeAll("wood_chips_colonized", modLoc("block/wood_chips_colonized"));
        // COLONIZED is the only property consulted; any other properties the block has do not
        // change the model.
        getVariantBuilder(ModBlocks.WOOD_CHIPS.get()).forAllStates(state -> ConfiguredModel.builder()
                .modelFile(state.getValue(WoodChipsBlock.COLONIZED) ? woodChipsColonized : woodChips)
                .build());
        // The item always shows the uncolonized chips.
        simpleBlockItem(ModBlocks.WOOD_CHIPS.get(), woodChips);

        // getExistingFile requires block/still_air_box to exist as a resource; if it is missing,
        // data generation fails instead of writing a broken reference.
        ModelFile stillAirBox = models().getExistingFile(modLoc("block/still_air_box"));
        // simpleBlock gives every state the same model without any rotation.
        simpleBlock(ModBlocks.STILL_AIR_BOX.get(), stillAirBox);
        simpleBlockItem(ModBlocks.STILL_AIR_BOX.get(), stillAirBox);
        ModelFile pressureCooker = models().getExistingFile(modLoc("block/pressure_cooker"));
        // Every state, whatever properties it carries, maps to the single hand-made model with no
        // rotation.
        getVariantBuilder(ModBlocks.PRESSURE_COOKER.get()).forAllStates(state -> ConfiguredModel.builder().modelFile(pressureCooker).build());
        // The item reuses the block model directly.
        simpleBlockItem(ModBlocks.PRESSURE_COOKER.get(), pressureCooker);

        // monotub: one model per stage
        ModelFile tubClosed = models().getExistingFile(modLoc("block/monotub"));
        // The colonized and contaminated tubs copy the closed tub parent and only replace its side
        // texture.
        ModelFile tubColonized = models().withExistingParent("monotub_colonized", modLoc("block/monotub"))
                .texture("side", modLoc("block/monotub_side_colonized"));
        ModelFile tubContaminated = models().withExistingParent("monotub_contaminated", modLoc("block/monotub"))
                .texture("side", modLoc("block/monotub_side_contaminated"));
        // The empty and substrate stages use separate hand-made open models, while the colonising
        // stage shows the closed tub itself.
        ModelFile tubOpenEmpty = models().getExistingFile(modLoc("block/monotub_open_empty"));
        ModelFile tubOpen = models().getExistingFile(modLoc("block/monotub_open"));
        ModelFile tubFruiting = models().getExistingFile(modLoc("block/monotub_fruiting"));
        // An exhaustive switch over STAGE: a new stage constant will not compile until it is given
        // a model here.
        getVariantBuilder(ModBlocks.MONOTUB.get()).forAllStates(state -> ConfiguredModel.builder()
                .modelFile(switch (state.getValue(MonotubBlock.STAGE)) {
                    case EMPTY -> tubOpenEmpty;
                    case SUBSTRATE -> tubOpen;
                    case COLONISING -> tubClosed;
                    case COLONISED -> tubColonized;
                    case FRUITING -> tubFruiting;
                    case CONTAMINATED -> tubContaminated;
                })
                .build());
        // The item shows the closed tub rather than any open stage.
        simpleBlockItem(ModBlocks.MONOTUB.get(), tubClosed);

        // orientable takes side, front and top textures in that order; horizontalBlock then
        // rotates the model around the vertical axis to match the block's horizontal facing.
        ModelFile iceBox = models().orientable("ice_box",
                modLoc("block/ice_box_side"), modLoc("block/ice_box_front"), modLoc("block/ice_box_top"));
        horizontalBlock(ModBlocks.ICE_BOX.get(), iceBox);
        // The item uses the unrotated model, so its front points the way the orientable parent
        // places it.
        simpleBlockItem(ModBlocks.ICE_BOX.get(), iceBox);

        // dirt bottom with own side/top textures; moist swaps the top
        ModelFile bed = models().cubeBottomTop("garden_bed",
                modLoc("block/garden_bed_side"), mcLoc("block/dirt"), modLoc("block/garden_bed_top"));
        // Same faces as the dry bed except the top, with vanilla dirt on the bottom for both.
        ModelFile bedMoist = models().cubeBottomTop("garden_bed_moist",
                modLoc("block/garden_bed_side"), mcLoc("block/dirt"), modLoc("block/garden_bed_top_moist"));
        // Multipart, because moisture and mulch are independent layers that are drawn together
        // rather than one model per state.
        MultiPartBlockStateBuilder bedParts = getMultipartBuilder(ModBlocks.GARDEN_BED.get());
        // The two conditions are complementary, so exactly one of the base cubes is drawn for any
        // state.
        bedParts.part().modelFile(bed).addModel().condition(SoilBlock.MOIST, false).end();
        // Shares the bed's side and bottom, so switching moisture only changes how the top face
        // looks.
        bedParts.part().modelFile(bedMoist).addModel().condition(SoilBlock.MOIST, true).end();
        // mulch as one flat cutout plane slightly above the top face
        for (SoilBlock.Mulch kind : List.of(SoilBlock.Mulch.LEAF, SoilBlock.Mulch.STRAW)) {
            // from and to share y = 16.05, which gives a zero-thickness plane a twentieth of a
            // pixel above the top face. This avoids z-fighting with the soil texture, and the UP
            // and DOWN faces make it visible from both sides.
            ModelFile layer = models()
                    .withExistingParent("garden_bed_" + kind.getSerializedName() + "_mulch", mcLoc("block/block"))
                    .renderType("cutout")
                    .texture("mulch", modLoc("block/" + kind.getSerializedName() + "_mulch"))
                    .texture("particle", modLoc("block/" + kind.getSerializedName() + "_mulch"))
                    .element()
                        .from(0, 16.05f, 0)
                        .to(16, 16.05f, 16)
                        .face(Direction.UP).texture("#mulch").end()
                        .face(Direction.DOWN).texture("#mulch").end()
                    .end();
            // Each mulch kind adds its layer only when MULCH equals that kind; any other MULCH
            // value adds no layer on top of the base cube.
            bedParts.part().modelFile(layer).addModel()
                    .condition(SoilBlock.MULCH, kind).end();
        }
        // The item shows the dry bed with no mulch.
        simpleBlockItem(ModBlocks.GARDEN_BED.get(), bed);

        ModelFile growPot = models().getExistingFile(modLoc("block/grow_pot"));
        // Only the soil texture of the hand-made grow_pot parent is replaced, so the pot's shape
        // stays the same.
        ModelFile growPotMoist = models().withExistingParent("grow_pot_moist", modLoc("block/grow_pot"))
                .texture("soil", modLoc("block/grow_pot_soil_moist"));
        // Unlike the garden bed, the pot has no mulch layer, so a plain variant map on MOIST is
        // enough.
        getVariantBuilder(ModBlocks.GROW_POT.get()).forAllStates(state -> ConfiguredModel.builder()
                .modelFile(state.getValue(SoilBlock.MOIST) ? growPotMoist : growPot)
                .build());
        // The item shows the dry pot.
        simpleBlockItem(ModBlocks.GROW_POT.get(), growPot);

        // The seed bank's front texture faces the direction set by horizontalBlock.
        ModelFile seedBank = models().orientable("seed_bank",
                modLoc("block/seed_bank_side"), modLoc("block/seed_bank_front"), modLoc("block/seed_bank_top"));
        horizontalBlock(ModBlocks.SEED_BANK.get(), seedBank);
        simpleBlockItem(ModBlocks.SEED_BANK.get(), seedBank);

        // Hand-made model; simpleBlock applies it without rotation to every state.
        ModelFile dryingRack = models().getExistingFile(modLoc("block/drying_rack"));
        simpleBlock(ModBlocks.DRYING_RACK.get(), dryingRack);
        simpleBlockItem(ModBlocks.DRYING_RACK.get(), dryingRack);
        // Hand-made model, rotated by horizontalBlock to face the block's horizontal direction.
        ModelFile deadDrop = models().getExistingFile(modLoc("block/dead_drop"));
        horizontalBlock(ModBlocks.DEAD_DROP.get(), deadDrop);
        simpleBlockItem(ModBlocks.DEAD_DROP.get(), deadDrop);
        // The filled jar has its own hand-made model rather than a texture override of the empty
        // one.
        ModelFile curingJar = models().getExistingFile(modLoc("block/curing_jar"));
        ModelFile curingJarFilled = models().getExistingFile(modLoc("block/curing_jar_filled"));
        // FILLED is the only property that decides the model.
        getVariantBuilder(ModBlocks.CURING_JAR.get()).forAllStates(state -> ConfiguredModel.builder()
                .modelFile(state.getValue(CuringJarBlock.FILLED) ? curingJarFilled : curingJar)
                .build());
        // The item uses the empty jar.
        simpleBlockItem(ModBlocks.CURING_JAR.get(), curingJar);
        ModelFile mortarAndPestle = models().getExistingFile(modLoc("block/mortar_and_pestle"));
        // The same model is used for every state, with no rotation.
        getVariantBuilder(ModBlocks.MORTAR_AND_PESTLE.get()).forAllStates(state -> ConfiguredModel.builder().modelFile(mortarAndPestle).build());
        simpleBlockItem(ModBlocks.MORTAR_AND_PESTLE.get(), mortarAndPestle);
        ModelFile crock = models().getExistingFile(modLoc("block/fermentation_crock"));
        // The crock ignores every state property and always uses its one hand-made model.
        getVariantBuilder(ModBlocks.FERMENTATION_CROCK.get()).forAllStates(state -> ConfiguredModel.builder().modelFile(crock).build());
        simpleBlockItem(ModBlocks.FERMENTATION_CROCK.get(), crock);

        // mixing barrel: the model is named after the barrel's contents
        getVariantBuilder(ModBlocks.MIXING_BARREL.get()).forAllStates(state -> {
            // The model is looked up by name from the contents, so every non-empty Contents
            // constant needs a hand-made block/mixing_barrel_<serialized name> model or
            // getExistingFile fails during generation.
            MixingBarrelBlock.Contents contents = state.getValue(MixingBarrelBlock.CONTENTS);
            // EMPTY maps to the bare barrel name; for example, a constant that serializes to water
            // resolves to block/mixing_barrel_water.
            String model = contents == MixingBarrelBlock.Contents.EMPTY
                    ? "block/mixing_barrel" : "block/mixing_barrel_" + contents.getSerializedName();
            // getExistingFile is called again for each state, which only resolves a model
            // reference and builds nothing new.
            return ConfiguredModel.builder().modelFile(models().getExistingFile(modLoc(model))).build();
        });
        // The item shows the barrel filled with water rather than empty.
        simpleBlockItem(ModBlocks.MIXING_BARREL.get(), models().getExistingFile(modLoc("block/mixing_barrel_water")));

        // imo box — generated per stage: only the top face texture varies, the element UVs
        // map each face to its part of the texture
        getVariantBuilder(ModBlocks.IMO_BOX.get()).forAllStates(state -> {
            // Exactly one model is generated per STAGE value, because the name and the top texture
            // depend only on the stage.
            ImoBoxBlock.Stage stage = state.getValue(ImoBoxBlock.STAGE);
            // COLONIZED and BAITED get their own top textures, and every other stage shows the
            // side texture on top as well.
            String top = stage == ImoBoxBlock.Stage.COLONIZED ? "block/imo_box_top_colonized"
                    : stage == ImoBoxBlock.Stage.BAITED ? "block/imo_box_top" : "block/imo_box_side";
            // EMPTY gets the bare name imo_box, and other stages get a suffix, for example
            // imo_box_baited when the stage serializes to baited.
            String name = "imo_box" + (stage == ImoBoxBlock.Stage.EMPTY ? "" : "_" + stage.getSerializedName());
            // The element is 12 x 5 x 12 pixels. The up and down faces sample the matching 2..14
            // square of the texture, and the side faces sample u 2..14, v 11..16, the bottom five
            // rows, which matches the box's five-pixel height.
            return ConfiguredModel.builder().modelFile(models()
                    .withExistingParent(name, mcLoc("block/block"))
                    .texture("side", modLoc("block/imo_box_side"))
                    .texture("top", modLoc(top))
                    .texture("particle", modLoc("block/imo_box_side"))
                    .element().from(2, 0, 2).to(14, 5, 14)
                        .allFaces((dir, face) -> face
                                .texture(dir == Direction.UP ? "#top" : "#side")
                                .uvs(2, dir.getAxis().isVertical() ? 2 : 11, 14, dir.getAxis().isVertical() ? 14 : 16))
                    .end())
                    .build();
        });
        // Points the item at the same model location the EMPTY stage is generated under.
        simpleBlockItem(ModBlocks.IMO_BOX.get(), models().getExistingFile(modLoc("block/imo_box")));
        // imo pile shows the colonized texture once it has been turned 4 times
        ModelFile pile = models().cubeAll("imo_pile", modLoc("block/imo_pile"));
        // The pile is a full cube_all block whose texture changes once colonized.
        ModelFile pileColonized = models().cubeAll("imo_pile_colonized", modLoc("block/imo_pile_colonized"));
        // The model switches as soon as TURNED reaches ImoPileBlockEntity.TURNS; any higher value
        // also shows the colonized model.
        getVariantBuilder(ModBlocks.IMO_PILE.get()).forAllStates(state -> ConfiguredModel.builder()
                .modelFile(state.getValue(ImoPileBlock.TURNED) >= ImoPileBlockEntity.TURNS ? pileColonized : pile)
                .build());
        simpleBlockItem(ModBlocks.IMO_PILE.get(), pile);
        // The side texture is also passed as the bottom texture, so only the top face looks
        // different.
        ModelFile wormBin = models().cubeBottomTop("worm_bin",
                modLoc("block/worm_bin_side"), modLoc("block/worm_bin_side"), modLoc("block/worm_bin_top"));
        // simpleBlockWithItem writes the block variant and an item model with the same parent in
        // one call.
        simpleBlockWithItem(ModBlocks.WORM_BIN.get(), wormBin);
        // compost bin: one generated model per level, plus a ready model
        getVariantBuilder(ModBlocks.COMPOST_BIN.get()).forAllStates(state -> {
            // Each state asks compostBin for its model, and the builtModels cache makes states
            // with the same name share one built model.
            int fillLevel = state.getValue(CompostBinBlock.LEVEL);
            boolean done = state.getValue(CompostBinBlock.READY);
            // READY overrides the level, so every ready state resolves to compost_bin_ready
            // whatever its level.
            return ConfiguredModel.builder().modelFile(compostBin(fillLevel, done)).build();
        });
        // Level 0 and not ready gives the plain compost_bin model with no contents layer; it comes
        // from the cache if some state has already built it.
        simpleBlockItem(ModBlocks.COMPOST_BIN.get(), compostBin(0, false));

        // clover: one crop model per age
        getVariantBuilder(ModBlocks.CLOVER.get()).forAllStates(state -> {
            // Each age gets a crop model named after it, for example age 2 gives clover_stage2
            // with texture block/clover_stage2.
            int age = state.getValue(CloverBlock.AGE);
            return ConfiguredModel.builder().modelFile(
                    models().crop("clover_stage" + age, modLoc("block/clover_stage" + age))
                            .renderType("cutout")).build();
        });

        // raised beds — one part per stage 0..2 and moisture, plus the mulch layers
        MultiPartBlockStateBuilder raisedParts = getMultipartBuilder(ModBlocks.RAISED_BED.get());
        // Builds six cubes, one for each stage 0 to 2 combined with dry or moist. For example
        // stage 1 moist gives raised_bed_stage1_moist with top texture raised_bed_top_1_moist.
        for (int stage = 0; stage <= 2; stage++) {
            for (boolean moist : new boolean[]{false, true}) {
                String suffix = stage + (moist ? "_moist" : "");
                ModelFile model = models().cubeBottomTop("raised_bed_stage" + suffix,
                        modLoc("block/raised_bed_side"), mcLoc("block/dirt"),
                        modLoc("block/raised_bed_top_" + suffix));
                // Both conditions sit on the same part, so they must match together and exactly
                // one cube is drawn per stage and moisture pair.
                raisedParts.part().modelFile(model).addModel()
                        .condition(RaisedBedBlock.STAGE, stage)
                        .condition(SoilBlock.MOIST, moist).end();
            }
        }
        // Only the mulch layers are added here, in the same way as for the garden bed, with no new
        // models.
        for (SoilBlock.Mulch kind : List.of(SoilBlock.Mulch.LEAF, SoilBlock.Mulch.STRAW)) {
            // reuse the garden bed mulch model
            ModelFile mulchModel = new ModelFile.UncheckedModelFile(modLoc("block/garden_bed_" + kind.getSerializedName() + "_mulch"));
            // UncheckedModelFile skips the existence check, so renaming the garden bed mulch
            // models above would leave these references dangling without any error during
            // generation.
            raisedParts.part().modelFile(mulchModel).addModel()
                    .condition(SoilBlock.MULCH, kind).end();
        }
        // the item uses the stage 0 dry model
        simpleBlockItem(ModBlocks.RAISED_BED.get(), new ModelFile.UncheckedModelFile(modLoc("block/raised_bed_stage0")));

        // bokashi bucket — sealed, filled or empty; the item shows it sealed
        getVariantBuilder(ModBlocks.BOKASHI_BUCKET.get()).forAllStates(state -> {
            // SEALED overrides the fill state, so a sealed bucket with scraps still shows the
            // sealed model.
            boolean sealed = state.getValue(BokashiBucketBlock.SEALED);
            int scraps = state.getValue(BokashiBucketBlock.LEVEL);
            // Unsealed with LEVEL above 0 gives filled, and unsealed with LEVEL 0 gives empty.
            return ConfiguredModel.builder()
                    .modelFile(bokashiBucket(sealed ? "sealed" : scraps > 0 ? "filled" : "empty"))
                    .build();
        });
        // Reuses the cached sealed model whenever a sealed state has already built it.
        simpleBlockItem(ModBlocks.BOKASHI_BUCKET.get(), bokashiBucket("sealed"));

        // Side and bottom share one texture, and horizontalBlock still rotates it by facing, which
        // only matters when the side faces differ in the texture itself.
        ModelFile tea = models().cubeBottomTop("compost_tea_brewer",
                modLoc("block/compost_tea_brewer_side"), modLoc("block/compost_tea_brewer_side"), modLoc("block/compost_tea_brewer_top"));
        horizontalBlock(ModBlocks.COMPOST_TEA_BREWER.get(), tea);
        simpleBlockItem(ModBlocks.COMPOST_TEA_BREWER.get(), tea);

        // machines — orientable models, the lit one uses the _front_on texture
        for (var holder : List.of(ModBlocks.AMMONIA_SYNTHESIZER, ModBlocks.ACIDULATOR, ModBlocks.DOSING_CONTROLLER, ModBlocks.AUTO_HARVESTER)) {
            // Texture names come from the registry id path, so for a path p the block needs
            // textures block/p_side, block/p_front, block/p_front_on and block/p_top.
            String path = holder.getId().getPath();
            // Both models share their side and top textures and differ only in the front.
            ModelFile off = models().orientable(path, modLoc("block/" + path + "_side"), modLoc("block/" + path + "_front"), modLoc("block/" + path + "_top"));
            ModelFile on = models().orientable(path + "_on", modLoc("block/" + path + "_side"), modLoc("block/" + path + "_front_on"), modLoc("block/" + path + "_top"));
            // This overload of horizontalBlock picks the model per state through the function and
            // still applies the facing rotation, so a lit machine keeps its orientation.
            horizontalBlock(holder.get(), (BlockState state) -> state.getValue(MachineBlock.LIT) ? on : off);
            // The item shows the unlit model.
            simpleBlockItem(holder.get(), off);
        }

        // grow lights — the lit model has a glowing bottom face
        for (var holder : List.of(ModBlocks.FLUORESCENT_LIGHT, ModBlocks.HPS_LIGHT, ModBlocks.LED_LIGHT)) {
            // growLight is called twice per light, once for each LIT value, giving models named p
            // and p_on.
            String path = holder.getId().getPath();
            ModelFile off = growLight(path, false);
            ModelFile on = growLight(path, true);
            // Lights are not rotated; LIT alone picks the model.
            getVariantBuilder(holder.get()).forAllStates(state ->
                    ConfiguredModel.builder().modelFile(state.getValue(GrowLightBlock.LIT) ? on : off).build());
            // The item shows the unlit fixture.
            simpleBlockItem(holder.get(), off);
        }
        // The side texture is also used for the top, so only the front differs between the two
        // modes.
        ModelFile timer = models().orientable("photoperiod_timer",
                modLoc("block/photoperiod_timer_side"), modLoc("block/photoperiod_timer_front"), modLoc("block/photoperiod_timer_side"));
        // Swaps only the front texture when the timer is in flower mode.
        ModelFile timerFlower = models().orientable("photoperiod_timer_flower",
                modLoc("block/photoperiod_timer_side"), modLoc("block/photoperiod_timer_front_flower"), modLoc("block/photoperiod_timer_side"));
        // Any MODE other than FLOWER shows the default timer front.
        horizontalBlock(ModBlocks.PHOTOPERIOD_TIMER.get(), (BlockState state) ->
                state.getValue(PhotoperiodTimerBlock.MODE) == PhotoperiodTimerBlock.Mode.FLOWER ? timerFlower : timer);
        // The item shows the default, non-flower front.
        simpleBlockItem(ModBlocks.PHOTOPERIOD_TIMER.get(), timer);

        // grow tent wall: outside texture around, inside texture on the facing side
        ModelFile tent = models().orientable("grow_tent_wall",
                modLoc("block/grow_tent_wall_outside"), modLoc("block/grow_tent_wall_inside"), modLoc("block/grow_tent_wall_outside"));
        // directionalBlock rotates over all six directions, including up and down, so the inside
        // texture can face any side of the tent.
        directionalBlock(ModBlocks.GROW_TENT_WALL.get(), tent);
        // The item uses the unrotated wall model.
        simpleBlockItem(ModBlocks.GROW_TENT_WALL.get(), tent);

        // hydro tray — one 15px high element; every face but the top is culled against its neighbour
        ModelFile tray = models().withExistingParent("hydro_tray", mcLoc("block/block"))
                .texture("side", modLoc("block/hydro_tray_side"))
                .texture("top", modLoc("block/hydro_tray_top"))
                .texture("particle", modLoc("block/hydro_tray_side"))
                .element().from(0, 0, 0).to(16, 15, 16)
                    .allFaces((dir, face) -> face
                            .texture(dir == Direction.UP ? "#top" : "#side")
                            .cullface(dir == Direction.UP ? null : dir))
                .end();
        // The top sits one pixel below the block's top, so it gets no cullface and stays drawn
        // even when another block covers it. Every state uses this one model.
        getVariantBuilder(ModBlocks.HYDRO_TRAY.get()).forAllStates(state -> ConfiguredModel.builder().modelFile(tray).build());
        // The item reuses the tray block model.
        simpleBlockItem(ModBlocks.HYDRO_TRAY.get(), tray);

        // cubeColumn puts the side texture on the four sides and the top texture on both ends.
        ModelFile reservoir = models().cubeColumn("reservoir",
                modLoc("block/reservoir_side"), modLoc("block/reservoir_top"));
        // One call writes both the blockstate and the matching item model.
        simpleBlockWithItem(ModBlocks.RESERVOIR.get(), reservoir);
        // Only the front differs; the pump uses its side texture for the top as well.
        ModelFile pump = models().orientable("pump",
                modLoc("block/pump_side"), modLoc("block/pump_front"), modLoc("block/pump_side"));
        // Rotated to face the block's horizontal direction.
        horizontalBlock(ModBlocks.PUMP.get(), pump);
        simpleBlockItem(ModBlocks.PUMP.get(), pump);

        // drip line — multipart: a center post that is always shown, plus one arm per
        // connected horizontal side, rotated into place
        ModelFile lineCenter = models().getBuilder("drip_line_center")
                .texture("line", modLoc("block/drip_line"))
                .texture("particle", modLoc("block/drip_line"))
                .element().from(6, 0, 6).to(10, 2, 10)
                    .allFaces((dir, face) -> face.texture("#line")
                            .uvs(6, 6, 10, dir.getAxis().isVertical() ? 10 : 8))
                .end();
        // The arm is modelled only on the north side, running from the block edge at z = 0 to the
        // post at z = 6. Its up and down faces sample u 7..9, v 0..6, and its other faces sample
        // the 2-pixel strip v 0..2.
        ModelFile lineArm = models().getBuilder("drip_line_arm")
                .texture("line", modLoc("block/drip_line"))
                .texture("particle", modLoc("block/drip_line"))
                .element().from(7, 0, 0).to(9, 2, 6)
                    .allFaces((dir, face) -> face.texture("#line")
                            .uvs(7, 0, 9, dir.getAxis().isVertical() ? 6 : 2))
                .end();
        // Multipart, so the post and any number of arms are drawn together for any combination of
        // connections.
        MultiPartBlockStateBuilder linePieces = getMultipartBuilder(ModBlocks.DRIP_LINE.get());
        linePieces.part().modelFile(lineCenter).addModel().end(); // the post: always on
        // Only the four horizontal directions get arms; there are none for up or down.
        for (Direction dir : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)) {
            // Since the arm is modelled pointing north, the rotation must be 0 for north.
            // Direction.toYRot gives 180 for NORTH, so (180 + 180) % 360 = 0; EAST gives (270 +
            // 180) % 360 = 90, SOUTH gives 180 and WEST gives 270.
            linePieces.part().modelFile(lineArm).rotationY(((int) dir.toYRot() + 180) % 360).addModel()
                    .condition(DripLineBlock.CONNECTIONS.get(dir), true).end();
        }
        // The item is a flat generated sprite from item/drip_line rather than the block model.
        itemModels().withExistingParent("drip_line", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/drip_line"));

        // Standard orientable model with a distinct side, front and top.
        ModelFile mixer = models().orientable("fertilizer_mixer",
                modLoc("block/fertilizer_mixer_side"), modLoc("block/fertilizer_mixer_front"), modLoc("block/fertilizer_mixer_top"));
        // Rotated to match the block's facing.
        horizontalBlock(ModBlocks.FERTILIZER_MIXER.get(), mixer);
        simpleBlockItem(ModBlocks.FERTILIZER_MIXER.get(), mixer);

        // ores — plain cube_all, the texture does the work
        for (var holder : List.of(ModBlocks.SALTPETER_ORE, ModBlocks.DEEPSLATE_SALTPETER_ORE,
                ModBlocks.APATITE_ORE, ModBlocks.DEEPSLATE_APATITE_ORE,
                ModBlocks.POTASH_ORE, ModBlocks.DEEPSLATE_POTASH_ORE,
                ModBlocks.NETHER_SULFUR_ORE)) {
            // cubeAll(block) uses the texture named after the block's registry path under block/,
            // so every ore here needs a texture with its own name.
            simpleBlockWithItem(holder.get(), cubeAll(holder.get()));
        }

        // Hand-made model, rotated to face the block's horizontal direction.
        ModelFile press = models().getExistingFile(modLoc("block/press"));
        horizontalBlock(ModBlocks.PRESS.get(), press);
        // The item reuses the unrotated press model.
        simpleBlockItem(ModBlocks.PRESS.get(), press);

        // extractor — the lit model uses the _front_on texture
        ModelFile extractor = models().orientable("extractor",
                modLoc("block/extractor_side"), modLoc("block/extractor_front"), modLoc("block/extractor_top"));
        // Differs from the unlit model only in its front texture.
        ModelFile extractorOn = models().orientable("extractor_on",
                modLoc("block/extractor_side"), modLoc("block/extractor_front_on"), modLoc("block/extractor_top"));
        // LIT picks the model while horizontalBlock keeps the facing rotation for both.
        horizontalBlock(ModBlocks.EXTRACTOR.get(), (BlockState state) ->
                state.getValue(ExtractorBlock.LIT) ? extractorOn : extractor);
        // The item shows the unlit extractor.
        simpleBlockItem(ModBlocks.EXTRACTOR.get(), extractor);
    }

    // grow light fixture: a 3px slab at the top of the block. The lit variant uses the
    // _bottom_on texture and makes the bottom face fully emissive.
    private ModelFile growLight(String base, boolean on) {
        // The lit model gets the _on suffix, so the two calls for one light produce two separate
        // model names.
        String name = base + (on ? "_on" : "");
        // The element spans 1..15 horizontally and 13..16 vertically. The up and down faces sample
        // the 1..15 square, and the sides sample u 1..15, v 13..16, the three rows that match the
        // slab's position in the block.
        return models().withExistingParent(name, mcLoc("block/block"))
                .texture("side", modLoc("block/" + base + "_side"))
                .texture("bottom", modLoc("block/" + base + (on ? "_bottom_on" : "_bottom")))
                .texture("particle", modLoc("block/" + base + "_side"))
                .element().from(1, 13, 1).to(15, 16, 15)
                    .allFaces((dir, face) -> {
                        // Only the down face gets the bottom texture, which is the one that swaps
                        // to _bottom_on when lit.
                        face.texture(dir == Direction.DOWN ? "#bottom" : "#side")
                                .uvs(1, dir.getAxis().isVertical() ? 1 : 13, 15, dir.getAxis().isVertical() ? 15 : 16);
                        // Emissivity is applied only to the lit model's down face, so the unlit
                        // fixture and the lit one's sides shade normally.
                        if (on && dir == Direction.DOWN) {
                            face.emissivity(15, 15); // full block and sky light for the lit face
                        }
                    })
                .end();
    }

    // composting bin: open box (four walls and a floor) with a flat contents layer whose
    // height follows the level; the ready bin is drawn full with the ready texture
    private ModelFile compostBin(int fillLevel, boolean ready) {
        // READY takes precedence over the level in the name, so every ready state shares
        // compost_bin_ready. Level 0 gives compost_bin, and for example level 3 gives
        // compost_bin_3.
        String name = "compost_bin" + (ready ? "_ready" : fillLevel == 0 ? "" : "_" + fillLevel);
        // Returns the model built for an earlier call with the same name; without this check the
        // element calls below would run again for each state that shares the name.
        ModelFile cached = builtModels.get(name);
        if (cached != null) {
            return cached;
        }
        // The contents height is 1 + level * 1.75 pixels, where the 1 is the floor's top. For
        // example level 2 gives 4.5 and level 4 gives 8.0. Ready bins use
        // CompostBinBlockEntity.FULL as their level.
        float fill = 1f + (ready ? CompostBinBlockEntity.FULL : fillLevel) * 1.75f;
        var model = models().withExistingParent(name, mcLoc("block/block"))
                .texture("side", modLoc("block/compost_bin_side"))
                .texture("particle", modLoc("block/compost_bin_side"))
                .texture("contents", modLoc(ready ? "block/compost_bin_contents_ready" : "block/compost_bin_contents"));
        // The walls are one pixel thick. North and south span the full width, while west and east
        // fit between them from z 1 to 15, so no two walls overlap.
        model.element().from(0, 0, 0).to(16, 16, 1).allFaces((dir, face) -> face.texture("#side")).end(); // N
        model.element().from(0, 0, 15).to(16, 16, 16).allFaces((dir, face) -> face.texture("#side")).end(); // S
        model.element().from(0, 0, 1).to(1, 16, 15).allFaces((dir, face) -> face.texture("#side")).end(); // W
        model.element().from(15, 0, 1).to(16, 16, 15).allFaces((dir, face) -> face.texture("#side")).end(); // E
        // The floor fills the inside of the walls and is one pixel high, which is why the contents
        // height starts at 1.
        model.element().from(1, 0, 1).to(15, 1, 15).allFaces((dir, face) -> face.texture("#side")).end(); // floor
        // An empty, unready bin gets no contents plane, because it would lie right on the floor.
        if (fillLevel > 0 || ready) {
            // from and to share the fill height, so the contents are a zero-thickness plane with
            // only an UP face, visible from above.
            model.element().from(1, fill, 1).to(15, fill, 15)
                    .face(Direction.UP).texture("#contents").end().end();
        }
        // Stores the finished model so later states and the item call get the same instance.
        builtModels.put(name, model);
        return model;
    }

    // bucket: empty, filled (scraps on top) or sealed (lid on top plus a lid rim element)
    private ModelFile bokashiBucket(String stage) {
        // The stage string is one of empty, filled or sealed as passed by the callers, and it
        // forms the model name.
        String name = "bokashi_bucket_" + stage;
        // As with the compost bin, a second request for the same stage returns the first model
        // instead of adding its elements again.
        ModelFile cached = builtModels.get(name);
        if (cached != null) {
            return cached;
        }
        // Only the inside texture depends on the stage: filled shows the scraps, while empty and
        // sealed both use the plain inside.
        var model = models().withExistingParent(name, mcLoc("block/block"))
                .texture("side", modLoc("block/bokashi_bucket_side"))
                .texture("lid", modLoc("block/bokashi_bucket_top"))
                .texture("inside", modLoc(stage.equals("filled") ? "block/bokashi_bucket_scraps" : "block/bokashi_bucket_inside"))
                .texture("particle", modLoc("block/bokashi_bucket_side"));
        // A sealed bucket gets the lid texture on top and an extra rim element.
        boolean sealed = stage.equals("sealed");
        // The body is 10 x 13 x 10 pixels, centred on the block.
        model.element().from(3, 0, 3).to(13, 13, 13)
                .allFaces((dir, face) -> {
                    if (dir == Direction.UP) {
                        // sealed shows the lid, otherwise the inside (scraps when filled)
                        face.texture(sealed ? "#lid" : "#inside").uvs(3, 3, 13, 13);
                    } else if (dir == Direction.DOWN) {
                        // The bottom always uses the lid texture, whatever the stage.
                        face.texture("#lid").uvs(3, 3, 13, 13);
                    } else {
                        // The sides sample u 3..13, v 3..16, a 10 x 13 area that matches the
                        // body's size.
                        face.texture("#side").uvs(3, 3, 13, 16);
                    }
                })
                .end();
        // The rim sits on top of the body, from y 13 to 15, and is one pixel wider on every side
        // than the body.
        if (sealed) {
            // The rim's up and down faces sample the 2..14 square of the lid texture, and its
            // sides sample the 2-pixel strip v 0..2.
            model.element().from(2, 13, 2).to(14, 15, 14)
                    .allFaces((dir, face) -> face.texture("#lid")
                            .uvs(2, dir.getAxis().isVertical() ? 2 : 0, 14, dir.getAxis().isVertical() ? 14 : 2))
                    .end();
        }
        // Caching under the stage name means each of the three stages is built at most once.
        builtModels.put(name, model);
        return model;
    }
}
