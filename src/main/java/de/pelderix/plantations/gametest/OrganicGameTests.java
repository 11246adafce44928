/*
 * Tests the organic soil loop: a compost bin and a worm bin are filled and aged, a garden bed is
 * mulched by right-click and given nitrogen by clover above it, and a bed fed only on compost and
 * castings goes through four crops. Time passes through rewind, which saves a block entity to NBT,
 * subtracts ticks from one long timer key and loads the tag back, so each test finishes at once.
 * Beds start from a SoilState set directly, so later thresholds are measured against known values.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.organic.CloverBlock;
import de.pelderix.plantations.content.organic.CompostBinBlockEntity;
import de.pelderix.plantations.content.organic.WormBinBlockEntity;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilAmendments;
import de.pelderix.plantations.soil.SoilBlock;
import de.pelderix.plantations.soil.SoilBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The organic garden story: scraps rot into compost, worms turn food into
 * castings, mulch and clover build the soil, and a bed fed that way stays
 * fertile over several crops.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class OrganicGameTests {
    private static final String EMPTY = "empty_3x3";

    private OrganicGameTests() {
    }

    /** Age a block entity's own timer by rewriting the stored tick. */
    private static void rewind(GameTestHelper helper, BlockEntity be, String timerKey, long ticks) {
        RegistryAccess registries = helper.getLevel().registryAccess();
        CompoundTag tag = be.saveWithoutMetadata(registries);
        tag.putLong(timerKey, tag.getLong(timerKey) - ticks);
        be.loadWithComponents(tag, registries);
    }

    @GameTest(template = EMPTY)
    public static void compostBinTurnsScrapsIntoCompost(GameTestHelper helper) {
        BlockPos rel = new BlockPos(1, 1, 1);
        helper.setBlock(rel, ModBlocks.COMPOST_BIN.get());
        CompostBinBlockEntity bin = (CompostBinBlockEntity) helper.getBlockEntity(rel);

        // Eight pumpkin pies into the bin.
        for (int i = 0; i < CompostBinBlockEntity.FULL; i++) {
            // add returning false would mean the bin refused the item, which fails the test.
            helper.assertTrue(bin.add(new ItemStack(Items.PUMPKIN_PIE)), "pumpkin pie always composts");
        }
        // A bin that is full but not yet ripe must still hand back an empty stack.
        helper.assertTrue(bin.empty().isEmpty(), "a full bin still has to rot");

        // Age the bin by a day, then let it ripen: four compost.
        rewind(helper, bin, "ready_at", CompostBinBlockEntity.RIPENING);
        // ripen runs after ready_at has been moved back by RIPENING, so the bin counts as ripe.
        bin.ripen(helper.getLevel());
        ItemStack compost = bin.empty();
        // Exactly 4 compost is expected, no more and no less.
        helper.assertTrue(compost.is(ModItems.COMPOST.get()) && compost.getCount() == 4,
                "a day later: 4 compost, got " + compost);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void wormsTurnFoodIntoCastings(GameTestHelper helper) {
        BlockPos rel = new BlockPos(1, 1, 1);
        helper.setBlock(rel, ModBlocks.WORM_BIN.get());
        WormBinBlockEntity bin = (WormBinBlockEntity) helper.getBlockEntity(rel);
        ServerLevel level = helper.getLevel();

        // Two worms and six feedings, then last_update is moved back 24000 ticks, one full day.
        bin.addWorm(level);
        bin.addWorm(level);
        for (int i = 0; i < 6; i++) {
            bin.feed(level);
        }
        rewind(helper, bin, "last_update", 24000L);

        ItemStack castings = bin.takeCastings(level);
        // At least 4 castings are required, and the worm count must climb above the 2 added.
        helper.assertTrue(castings.is(ModItems.WORM_CASTINGS.get()) && castings.getCount() >= 4,
                "a day of worms makes castings, got " + castings);
        helper.assertTrue(bin.worms() > 2, "well-fed worms breed, now " + bin.worms());
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void mulchAndCloverKeepTheBedGoing(GameTestHelper helper) {
        BlockPos bedRel = new BlockPos(1, 1, 1);
        helper.setBlock(bedRel, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity bedBe = (SoilBlockEntity) helper.getBlockEntity(bedRel);
        // Organic matter starts at a known level here, so the later check that it exceeds 5 shows
        // what the mulch added.
        bedBe.setSoil(new SoilState(5, 5, 5, 5, 10, 0, 6.5, 50));

        // Mulch with leaves: organic matter up, the mulch layer on.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack leaves = new ItemStack(Items.OAK_LEAVES);
        player.setItemInHand(InteractionHand.MAIN_HAND, leaves);
        BlockPos onBed = helper.absolutePos(bedRel);
        // Goes through the block's own useItemOn on the top face, as a real right-click with
        // leaves would.
        helper.getLevel().getBlockState(onBed)
                .useItemOn(leaves, helper.getLevel(), player, InteractionHand.MAIN_HAND,
                        new BlockHitResult(onBed.getCenter(), Direction.UP, onBed, false));
        helper.assertBlockProperty(bedRel, SoilBlock.MULCH, SoilBlock.Mulch.LEAF);
        helper.assertTrue(bedBe.soil().organic() > 5, "mulch adds organic matter");

        // Clover above the bed fixes nitrogen on each random tick.
        double n = bedBe.soil().n();
        // The clover goes directly on top of the bed, the position whose soil it is expected to
        // enrich.
        BlockPos cloverRel = bedRel.above();
        helper.setBlock(cloverRel, ModBlocks.CLOVER.get());
        ServerLevel level = helper.getLevel();
        // Twenty random ticks are forced directly instead of waiting for the world to roll them.
        for (int i = 0; i < 20; i++) {
            level.getBlockState(helper.absolutePos(cloverRel))
                    .randomTick(level, helper.absolutePos(cloverRel), level.random);
        }
        // Nitrogen must rise by at least 20 times CloverBlock.FIXATION.n(); the 1.0e-6 slack
        // absorbs floating-point rounding.
        helper.assertTrue(bedBe.soil().n() >= n + 20 * CloverBlock.FIXATION.n() - 1.0e-6,
                "clover fixes nitrogen: " + n + " -> " + bedBe.soil().n());
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void organicBedStaysFertile(GameTestHelper helper) {
        // A bed run on compost and worm castings alone, four crops in a row.
        BlockPos bedRel = new BlockPos(1, 1, 1);
        helper.setBlock(bedRel, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity bedBe = (SoilBlockEntity) helper.getBlockEntity(bedRel);
        // Same starting soil as the mulch test except the last value, 60 instead of 50.
        bedBe.setSoil(new SoilState(5, 5, 5, 5, 10, 0, 6.5, 60));

        // Heavy feeder demand per stage.
        double[] demand = {4, 2, 2};
        // Each of the four crops gets the same dressing and the same demand, so a falling average
        // would show the bed wearing out.
        for (int crop = 0; crop < 4; crop++) {
            // Two compost dressings and one of castings before each crop.
            bedBe.apply(SoilAmendments.of(new ItemStack(ModItems.COMPOST.get())));
            bedBe.apply(SoilAmendments.of(new ItemStack(ModItems.COMPOST.get())));
            bedBe.apply(SoilAmendments.of(new ItemStack(ModItems.WORM_CASTINGS.get())));
            double fed = 0;
            // Four stages per crop; only the first passes true as feed's second argument, and each
            // stage's return value is summed into fed.
            for (int stage = 0; stage < 4; stage++) {
                fed += bedBe.feed(demand, stage == 0);
                bedBe.water(30); // a wet season
            }
            // The average over four stages must reach 0.6; a sum of 2.4 just passes.
            helper.assertTrue(fed / 4 >= 0.6,
                    "crop " + (crop + 1) + " should be fed well, got " + fed / 4);
        }
        // Salinity must stay under 1 and soil life must end above 10 after all four crops.
        helper.assertTrue(bedBe.soil().salinity() < 1,
                "no salts built up, got " + bedBe.soil().salinity());
        helper.assertTrue(bedBe.soil().life() > 10,
                "soil life grew, got " + bedBe.soil().life());
        helper.succeed();
    }

}
