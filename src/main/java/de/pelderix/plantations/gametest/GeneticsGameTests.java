/*
 * Game tests for inherited plant traits and the blocks that carry them. The plant helper puts
 * moist farmland under a position, then places the crop at a chosen age with its MALE property
 * taken from the genome, and then stores that genome in the crop's block entity. breakAndCollect
 * destroys the crop with drops and gathers only the dropped entities of one item from around it,
 * discarding them so later breaks at the same spot start clean. The tests reuse the fixed MOTHER
 * and FATHER genomes to check drops, pollination, seed-bank filtering and that planting a seed
 * keeps its genome.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.plant.GeneticCropBlock;
import de.pelderix.plantations.plant.PlantGenesBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * These tests build plants at a given age directly and pollinate explicitly.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class GeneticsGameTests {

    private static final String EMPTY = "empty_3x3";
    /**
     * Every test shares these two genomes; FATHER is the male one, as malesMakeNoBuds and the MALE
     * check after planting rely on.
     */
    private static final Genome MOTHER = new Genome(0.9, 0.4, 0.6, 0.8, 0.85, false, 0);
    private static final Genome FATHER = new Genome(0.5, 0.9, 0.3, 0.3, 0.75, true, 0);

    private GeneticsGameTests() {
    }

    /** A plant of the given genome at the given age, on farmland. */
    private static PlantGenesBlockEntity plant(GameTestHelper helper, BlockPos pos, Genome genome, int age) {
        // The farmland goes in first, at full moisture, so the crop has soil beneath it when it is
        // placed.
        helper.setBlock(pos.below(), Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));
        // The MALE block property comes from the genome, so the block state and the stored genome
        // agree on sex.
        helper.setBlock(pos, ModBlocks.CANNABIS.get().getStateForAge(age)
                .setValue(GeneticCropBlock.MALE, genome.male()));
        PlantGenesBlockEntity genes = (PlantGenesBlockEntity) helper.getBlockEntity(pos);
        // The block entity exists only once setBlock has placed the crop, which is why the genome
        // is set afterwards.
        genes.setGenome(genome);
        return genes;
    }

    /**
     * Break the crop and collect the dropped stacks of the given item around it, removing
     * those item entities from the world.
     */
    private static List<ItemStack> breakAndCollect(GameTestHelper helper, BlockPos pos, Item item) {
        BlockPos abs = helper.absolutePos(pos);
        // Passing true makes the block drop its loot as item entities, which the search below then
        // finds.
        helper.getLevel().destroyBlock(abs, true);
        List<ItemEntity> dropped = helper.getLevel().getEntitiesOfClass(
                ItemEntity.class,
                new AABB(abs).inflate(0.6),
                e -> e.getItem().is(item));
        // The stacks are gathered before the entities are discarded, so the returned list still
        // holds what was dropped.
        List<ItemStack> stacks = dropped.stream().map(ItemEntity::getItem).toList();
        dropped.forEach(Entity::discard);
        return stacks;
    }

    @GameTest(template = EMPTY)
    public static void unpollinatedFemaleGivesBudsButNoSeeds(GameTestHelper helper) {
        BlockPos crop = new BlockPos(1, 2, 1);
        // Age 7 is treated as mature, per the assertion message below.
        plant(helper, crop, MOTHER, 7);

        helper.assertFalse(breakAndCollect(helper, crop, ModItems.FRESH_CANNABIS_BUD.get()).isEmpty(),
                "A mature female should drop buds");

        // The first break removed the crop, so it is placed again before checking for seeds.
        plant(helper, crop, MOTHER, 7);
        helper.assertTrue(breakAndCollect(helper, crop, ModItems.CANNABIS_SEEDS.get()).isEmpty(),
                "Sinsemilla: no seeds without pollination");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void pollinatedFemaleSetsCrossedSeeds(GameTestHelper helper) {
        BlockPos crop = new BlockPos(1, 2, 1);
        // Pollination is set by a direct call, so the drops do not depend on any male plant
        // nearby.
        plant(helper, crop, MOTHER, 7).pollinate(FATHER, null);

        List<ItemStack> seeds = breakAndCollect(helper, crop, ModItems.CANNABIS_SEEDS.get());
        int count = seeds.stream().mapToInt(ItemStack::getCount).sum();
        // Seed counts are summed over all stacks because the drop may be split across several item
        // entities.
        helper.assertTrue(count >= 2 && count <= 5, "Expected 2-5 seeds, got " + count);

        // inheritanceRange returns [low, high]; each child is accepted within 0.15 beyond either
        // end, for example from low-0.15 up to high+0.15.
        double[] range = Genome.inheritanceRange(MOTHER.potency(), FATHER.potency());
        for (ItemStack seed : seeds) {
            Genome child = seed.get(ModComponents.GENOME.get());
            helper.assertTrue(child != null, "Every seed should carry a genome");
            // A mutation can stray just outside the parents' range, but never far.
            helper.assertTrue(child.potency() >= range[0] - 0.15 && child.potency() <= range[1] + 0.15,
                    "Child potency " + child.potency() + " outside the parents' range");
        }
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void malesMakeNoBuds(GameTestHelper helper) {
        BlockPos crop = new BlockPos(1, 2, 1);
        plant(helper, crop, FATHER, 7);

        helper.assertTrue(breakAndCollect(helper, crop, ModItems.FRESH_CANNABIS_BUD.get()).isEmpty(),
                "Males must not drop buds");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void floweringMalePollinatesNearbyFemales(GameTestHelper helper) {
        BlockPos male = new BlockPos(0, 2, 1);
        BlockPos female = new BlockPos(2, 2, 1);
        // The male and the female stand two blocks apart along x (0 and 2), with the male one
        // stage younger than the female.
        plant(helper, male, FATHER, 4);
        PlantGenesBlockEntity mother = plant(helper, female, MOTHER, 5);

        helper.assertFalse(mother.isPollinated(), "Not pollinated yet");

        BlockPos abs = helper.absolutePos(male);
        BlockState state = helper.getLevel().getBlockState(abs);
        // growCrops is called directly on the male, and the assertion right after expects
        // pollination to have happened inside that call.
        ModBlocks.CANNABIS.get().growCrops(helper.getLevel(), abs, state);

        helper.assertTrue(mother.isPollinated(),
                "The flowering male should pollinate the female 2 blocks away");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void seedBankOnlyTakesSeeds(GameTestHelper helper) {
        BlockPos bank = new BlockPos(1, 1, 1);
        helper.setBlock(bank, ModBlocks.SEED_BANK.get());

        var handler = helper.getLevel().getCapability(Capabilities.ItemHandler.BLOCK,
                helper.absolutePos(bank), null);
        helper.assertTrue(handler != null, "The Seed Bank should expose an item handler");

        ItemStack seed = new ItemStack(ModItems.CANNABIS_SEEDS.get(), 3);
        seed.set(ModComponents.GENOME.get(), MOTHER);
        // insertItem returns what it could not accept, so an empty remainder means the whole stack
        // went in.
        helper.assertTrue(handler.insertItem(0, seed, false).isEmpty(), "Seeds with genetics should go in");
        helper.assertTrue(handler.insertItem(1, new ItemStack(Items.WHEAT_SEEDS, 5), false).isEmpty(),
                "Vanilla seeds should go in");

        ItemStack dirt = new ItemStack(Items.DIRT, 4);
        // Distinct slots keep the stacks apart; a remainder of all 4 means nothing was accepted.
        helper.assertTrue(handler.insertItem(2, dirt, false).getCount() == 4, "Dirt must be rejected");
        helper.assertTrue(MOTHER.equals(handler.getStackInSlot(0).get(ModComponents.GENOME.get())),
                "The genome must be kept");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void plantingASeedKeepsItsGenome(GameTestHelper helper) {
        BlockPos soil = new BlockPos(1, 1, 1);
        helper.setBlock(soil, Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));

        ItemStack seed = new ItemStack(ModItems.CANNABIS_SEEDS.get());
        seed.set(ModComponents.GENOME.get(), FATHER);

        // A mock survival player supplies the hand and the context that useOn needs.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, seed);
        BlockPos abs = helper.absolutePos(soil);
        UseOnContext ctx = new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(abs).add(0, 0.5, 0), Direction.UP, abs, false));
        seed.useOn(ctx);

        BlockPos crop = soil.above();
        // The crop is expected directly above the farmland the seed was used on.
        helper.assertBlockPresent(ModBlocks.CANNABIS.get(), crop);
        PlantGenesBlockEntity genes = (PlantGenesBlockEntity) helper.getBlockEntity(crop);
        helper.assertTrue(FATHER.equals(genes.genomeOrNull()), "The planted crop should have the seed's genome");
        // FATHER is the male genome, so the placed crop must carry MALE=true.
        helper.assertBlockProperty(crop, GeneticCropBlock.MALE, true);
        helper.succeed();
    }
}
