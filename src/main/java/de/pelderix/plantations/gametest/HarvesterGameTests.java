/*
 * Game tests that check how the plantations crops behave when harvested, and that the Create
 * integration works. plant() puts a garden bed under each of two ripe crops, gives the cannabis a
 * fixed genome and returns the beds' organic values. Each harvest test then harvests both crops,
 * either by breaking and replanting them or through CreateHarvestProbe. After three ticks it hands
 * the saved organic values to verify(). Tests that need Create pass at once when the "create" mod
 * is not loaded; the others check that a motor-driven drive charges the mixer with FE and that the
 * Create recipes exist.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.compat.create.CreateCompat;
import de.pelderix.plantations.compat.create.CreateHarvestProbe;
import de.pelderix.plantations.compat.create.RotationDriveBlock;
import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.plant.PlantCropBlock;
import de.pelderix.plantations.plant.PlantGenesBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilBlockEntity;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class HarvesterGameTests {
    /**
     * Template used by every test here; with the prefix disabled it is looked up by this name as
     * written.
     */
    private static final String EMPTY = "empty_3x3";

    /**
     * Coca and cannabis sit in opposite corners at y 2, so each bed goes at y 1, directly below
     * its crop.
     */
    private static final BlockPos COCA = new BlockPos(0, 2, 0);
    private static final BlockPos CANNABIS = new BlockPos(2, 2, 2);
    /**
     * Fixed genome that verify() checks with equals after replanting.
     */
    private static final Genome GENOME = new Genome(0.8, 0.6, 0.4, 0.7, 0.9, false, 0);

    private HarvesterGameTests() {
    }

    /**
     * A ripe state is the block's state at its own maximum age, so it stays correct if a crop's
     * age range changes.
     */
    private static BlockState ripe(PlantCropBlock plant) {
        return plant.getStateForAge(plant.getMaxAge());
    }

    /**
     * Plots on garden beds with harvest-ripe shrubs and one genetized cannabis; returns the beds' organic marks.
     */
    private static double[] plant(GameTestHelper helper) {
        // The beds are set before the crops so each crop is placed on its bed.
        helper.setBlock(COCA.below(), ModBlocks.GARDEN_BED.get());
        helper.setBlock(CANNABIS.below(), ModBlocks.GARDEN_BED.get());
        helper.setBlock(COCA, ripe(ModBlocks.COCA.get()));
        helper.setBlock(CANNABIS, ripe(ModBlocks.CANNABIS.get()));
        // The cast assumes the cannabis block carries a PlantGenesBlockEntity; any other block
        // entity throws ClassCastException.
        PlantGenesBlockEntity genes = (PlantGenesBlockEntity) helper.getBlockEntity(CANNABIS);
        genes.setGenome(GENOME);

        SoilBlockEntity cocaBed = (SoilBlockEntity) helper.getBlockEntity(COCA.below());
        SoilBlockEntity cannabisBed = (SoilBlockEntity) helper.getBlockEntity(CANNABIS.below());
        // Index 0 is coca and index 1 is cannabis, the order verify() reads them in.
        return new double[] {cocaBed.soil().organic(), cannabisBed.soil().organic()};
    }

    private static void verify(GameTestHelper helper, double[] organicBefore) {
        ServerLevel level = helper.getLevel();

        // coca: regrows from its harvested stage
        PlantCropBlock coca = ModBlocks.COCA.get();
        // The expected age comes from the block's own harvestedState on a ripe state rather than a
        // fixed number; regrow > 0 makes sure coca drops back to a later stage, not to a seedling.
        int regrow = coca.getAge(coca.harvestedState(level, ripe(coca)));
        BlockState cocaNow = level.getBlockState(helper.absolutePos(COCA));
        helper.assertTrue(cocaNow.is(coca) && coca.getAge(cocaNow) == regrow && regrow > 0,
                "coca regrows from stage " + regrow + ", is " + cocaNow);

        // cannabis: roots stay, the genes survive, young again
        PlantGenesBlockEntity genes = (PlantGenesBlockEntity) helper.getBlockEntity(CANNABIS);
        helper.assertTrue(GENOME.equals(genes.genomeOrNull()), "the replanted cannabis keeps its genes: " + genes.genomeOrNull());
        // Cannabis is expected back at age 0 on the AGE_7 property, while its block entity still
        // holds GENOME.
        helper.assertBlockProperty(CANNABIS, BlockStateProperties.AGE_7, 0);

        // both beds gain organics from the roots they left behind
        SoilBlockEntity cocaBed = (SoilBlockEntity) helper.getBlockEntity(COCA.below());
        SoilBlockEntity cannabisBed = (SoilBlockEntity) helper.getBlockEntity(CANNABIS.below());
        // Each bed must gain more than 1.0 organic over its value from before the harvest; equal
        // or smaller gains fail.
        helper.assertTrue(cocaBed.soil().organic() > organicBefore[0] + 1.0
                        && cannabisBed.soil().organic() > organicBefore[1] + 1.0,
                "both beds count the harvest (roots left behind)");
    }

    /**
     * The vanilla path: breaking the ripe shrubs yields the harvest and the right plant after.
     */
    @GameTest(template = EMPTY, timeoutTicks = 40)
    public static void harvestersKeepShrubsAndGenes(GameTestHelper helper) {
        double[] before = plant(helper);
        ServerLevel level = helper.getLevel();
        for (BlockPos pos : List.of(COCA, CANNABIS)) {
            BlockPos abs = helper.absolutePos(pos);
            // The crop block is read before it is destroyed, because destroyBlock leaves air and
            // the replant needs the block.
            PlantCropBlock plant = (PlantCropBlock) level.getBlockState(abs).getBlock();
            // Passing true drops the harvest as item entities; the next line then puts the same
            // crop back at age 0, like a replant.
            level.destroyBlock(abs, true);
            level.setBlockAndUpdate(abs, plant.getStateForAge(0));
        }
        // The checks wait three ticks. The drop check looks for fresh coca leaf items within two
        // blocks of the coca.
        helper.runAfterDelay(3L, () -> {
            verify(helper, before);
            // and the harvest actually dropped
            helper.assertTrue(!level.getEntitiesOfClass(ItemEntity.class, new AABB(helper.absolutePos(COCA)).inflate(2.0),
                    e -> e.getItem().is(ModItems.FRESH_COCA_LEAVES.get())).isEmpty(), "the coca leaves drop");
            helper.succeed();
        });
    }

    /**
     * The Create harvester path through {@code CreateHarvestProbe}: it picks coca leaves and cannabis buds, and the
     * shrubs keep their roots and genes.
     */
    @GameTest(template = EMPTY, timeoutTicks = 40)
    public static void createHarvesterFarmsCannabisAndCoca(GameTestHelper helper) {
        // Without Create the test passes at once, so the suite still runs without the optional
        // mod.
        if (!ModList.get().isLoaded("create")) {
            helper.succeed();
            return;
        }
        double[] before = plant(helper);
        ServerLevel level = helper.getLevel();
        // Binding the probe to a plain BiFunction gives each plant a direct call to
        // CreateHarvestProbe.harvest with the level and an absolute position.
        java.util.function.BiFunction<ServerLevel, BlockPos, List<ItemStack>> harvest = CreateHarvestProbe::harvest;

        // harvest both plants through the probe
        List<ItemStack> leaves = harvest.apply(level, helper.absolutePos(COCA));
        List<ItemStack> buds = harvest.apply(level, helper.absolutePos(CANNABIS));
        // The returned stacks must include the crop's product; on failure the message prints the
        // whole list.
        helper.assertTrue(leaves.stream().anyMatch(s -> s.is(ModItems.FRESH_COCA_LEAVES.get())), "the harvester picks coca leaves: " + leaves);
        helper.assertTrue(buds.stream().anyMatch(s -> s.is(ModItems.FRESH_CANNABIS_BUD.get())), "and cannabis buds: " + buds);
        helper.runAfterDelay(3L, () -> {
            verify(helper, before);
            helper.succeed();
        });
    }

    /**
     * The rotation drive turns a motor's rotation into FE that fills the mixer.
     */
    @GameTest(template = EMPTY, timeoutTicks = 100)
    public static void rotationDrivePowersTheMixer(GameTestHelper helper) {
        if (!ModList.get().isLoaded("create")) {
            helper.succeed();
            return;
        }
        // Motor, drive and mixer stand in a row along x at z 1. Both motor and drive face east,
        // toward the next block in the row.
        BlockPos motor = new BlockPos(0, 2, 1);
        BlockPos drive = new BlockPos(1, 2, 1);
        BlockPos mixer = new BlockPos(2, 2, 1);
        Block motorBlock = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("create", "creative_motor"));
        helper.setBlock(mixer, ModBlocks.FERTILIZER_MIXER.get());
        helper.setBlock(drive, CreateCompat.DRIVE.get().defaultBlockState().setValue(BlockStateProperties.FACING, Direction.EAST));
        helper.setBlock(motor, motorBlock.defaultBlockState().setValue(BlockStateProperties.FACING, Direction.EAST));
        // succeedWhen repeats the check each tick until the mixer holds energy or the 100-tick
        // timeout fails the test.
        helper.succeedWhen(() -> {
            // The energy capability is read from the mixer's west face, the side that touches the
            // drive.
            IEnergyStorage energy = helper.getLevel().getCapability(Capabilities.EnergyStorage.BLOCK, helper.absolutePos(mixer), Direction.WEST);
            helper.assertTrue(energy != null && energy.getEnergyStored() > 0, "the mixer fills with FE from the drive");
        });
    }

    /**
     * The conditional Create recipes load (crushing, mixing, rotation drive).
     */
    @GameTest(template = EMPTY)
    public static void createRecipesLoad(GameTestHelper helper) {
        if (!ModList.get().isLoaded("create")) {
            helper.succeed();
            return;
        }
        // Recipes are looked up in the live level's recipe manager, so only recipes actually
        // loaded into this world count.
        net.minecraft.world.item.crafting.RecipeManager recipes = helper.getLevel().getRecipeManager();
        for (String id : List.of("crushing/wheat_bran", "crushing/wood_ash", "crushing/saltpeter_ore",
                "crushing/deepslate_saltpeter_ore", "crushing/apatite_ore", "crushing/deepslate_apatite_ore",
                "crushing/potash_ore", "crushing/deepslate_potash_ore", "crushing/nether_sulfur_ore",
                "mixing/grow_fertilizer", "mixing/bloom_fertilizer", "rotation_drive")) {
            // Each id is put under compat/create/ in the mod's namespace; the first one missing
            // fails the test and the message names it.
            helper.assertTrue(recipes.byKey(Plantations.id("compat/create/" + id)).isPresent(), "missing Create recipe " + id);
        }
        helper.succeed();
    }

}
