/*
 * Game tests that place the mod's soil blocks in an empty 3x3 template and drive them through real
 * game calls, then read SoilBlockEntity.soil() to check the outcome. The private use helper sends
 * an item use to the block state at the fixed SOIL position, while the watering-can tests call
 * ItemStack.useOn with a UseOnContext instead. Each test builds its own blocks and its own mock
 * survival player. The tests assert on moisture, phosphorus, the MOIST block property, item counts
 * and a save-and-load round trip. Positions are template-relative and are converted with
 * absolutePos wherever raw level calls need world coordinates.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.plant.GeneticCropBlock;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilBlock;
import de.pelderix.plantations.soil.SoilBlockEntity;
import de.pelderix.plantations.soil.WateringCanItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Soil-Interaktionen als echte Spiellogik. */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class SoilGameTests {
    /**
     * Template name shared by all tests here; PrefixGameTestTemplate(false) makes it be looked up
     * without the class name as prefix.
     */
    private static final String EMPTY = "empty_3x3";
    /**
     * Relative position of the soil block under test; the crop check uses the block directly above
     * it.
     */
    private static final BlockPos SOIL = new BlockPos(1, 1, 1);

    private SoilGameTests() {}

    /**
     * Simulates a right-click on the top face of the soil. The stack is put in the main hand first
     * so the block sees it as the held item. The hit point is the block centre lifted by 0.5,
     * which lies on the upper face. BlockState.useItemOn is then called directly and its result is
     * ignored, since the tests check the effects instead.
     */
    private static void use(GameTestHelper helper, Player player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockPos soil = helper.absolutePos(SOIL);
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(soil).add(0, 0.5, 0), Direction.UP, soil, false);
        helper.getLevel().getBlockState(soil).useItemOn(
                stack, helper.getLevel(), player, InteractionHand.MAIN_HAND, hit);
    }

    @GameTest(template = EMPTY)
    public static void waterBucketWetsTheBedAndDarkensIt(GameTestHelper helper) {
        helper.setBlock(SOIL, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity soil = (SoilBlockEntity) helper.getBlockEntity(SOIL);
        // Moisture is set low so that MOIST starts false, and the later assertion shows that the
        // bucket flipped it.
        soil.setSoil(SoilState.GARDEN_BED.withMoisture(5.0));
        // 5% = trocken
        helper.assertBlockProperty(SOIL, SoilBlock.MOIST, false);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        use(helper, player, new ItemStack(Items.WATER_BUCKET));

        // From a start of 5 the bucket must bring moisture to at least 60, and the bucket turning
        // into an empty one shows the survival-mode use was consumed.
        helper.assertTrue(soil.soil().moisture() >= 60,
                "Expected moisture >= 60, was " + soil.soil().moisture());
        helper.assertBlockProperty(SOIL, SoilBlock.MOIST, true);
        helper.assertTrue(player.getMainHandItem().is(Items.BUCKET), "The bucket should be emptied");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void boneMealAmendsTheSoil(GameTestHelper helper) {
        helper.setBlock(SOIL, ModBlocks.GROW_POT.get());
        SoilBlockEntity soil = (SoilBlockEntity) helper.getBlockEntity(SOIL);
        // Phosphorus is read before the use so the check only needs an increase, not a fixed
        // amount.
        double before = soil.soil().p();

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // A stack of 2 lets the test see that exactly one is used: 2 minus 1 leaves a count of 1.
        use(helper, player, new ItemStack(Items.BONE_MEAL, 2));

        helper.assertTrue(soil.soil().p() > before, "Bone meal should add phosphorus");
        helper.assertTrue(player.getMainHandItem().getCount() == 1, "One bone meal should be used");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void cannabisGrowsOnEveryMedium(GameTestHelper helper) {
        // Each medium is set at the same position, replacing the previous one, and canSurvive is
        // asked for the crop's default state one block above it.
        for (Block medium : List.of(ModBlocks.GARDEN_BED.get(), ModBlocks.GROW_POT.get())) {
            helper.setBlock(SOIL, medium);
            GeneticCropBlock cannabis = ModBlocks.CANNABIS.get();
            helper.assertTrue(
                    cannabis.defaultBlockState().canSurvive(helper.getLevel(),
                            helper.absolutePos(SOIL.above())),
                    "Cannabis should be plantable on " + medium);
        }
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void wateringCanWatersTheBedsAround(GameTestHelper helper) {
        // Two adjacent beds, both at moisture 10, let the test show that the can waters more than
        // the block it hits.
        BlockPos middle = new BlockPos(1, 1, 1);
        BlockPos neighbour = new BlockPos(0, 1, 1);
        for (BlockPos pos : List.of(middle, neighbour)) {
            helper.setBlock(pos, ModBlocks.GARDEN_BED.get());
            ((SoilBlockEntity) helper.getBlockEntity(pos))
                    .setSoil(SoilState.GARDEN_BED.withMoisture(10));
        }

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack can = new ItemStack(ModItems.WATERING_CAN.get());
        // The can is given water contents through its data component before use;
        // emptyWateringCanDoesNothing leaves this step out.
        can.set(ModComponents.WATERING_CAN.get(), WateringCanItem.Contents.water());
        player.setItemInHand(InteractionHand.MAIN_HAND, can);

        BlockPos target = helper.absolutePos(middle);
        can.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(target).add(0, 0.5, 0),
                        Direction.UP, target, false)));

        for (BlockPos pos : List.of(middle, neighbour)) {
            double moisture = ((SoilBlockEntity) helper.getBlockEntity(pos)).soil().moisture();
            // Both beds must reach at least 30, so the neighbour at x 0 has to be covered by the
            // single use on the middle bed.
            helper.assertTrue(moisture >= 30,
                    "Expected " + pos + " to be watered, moisture " + moisture);
        }
        // Exactly 7 charges must remain, so one use on the middle bed costs one charge even though
        // it waters two beds.
        helper.assertTrue(WateringCanItem.contents(can).charges() == 7, "One charge should be used");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void emptyWateringCanDoesNothing(GameTestHelper helper) {
        helper.setBlock(SOIL, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity soil = (SoilBlockEntity) helper.getBlockEntity(SOIL);
        soil.setSoil(SoilState.GARDEN_BED.withMoisture(10));

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // No contents component is set here, so the can is used as created.
        ItemStack can = new ItemStack(ModItems.WATERING_CAN.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, can);

        BlockPos target = helper.absolutePos(SOIL);
        can.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(target).add(0, 0.5, 0),
                        Direction.UP, target, false)));

        // Moisture must stay below 11, so it may not rise a whole point from the starting 10.
        helper.assertTrue(soil.soil().moisture() < 11, "An empty can must not water");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void soilStatsSurviveSaving(GameTestHelper helper) {
        helper.setBlock(SOIL, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity soil = (SoilBlockEntity) helper.getBlockEntity(SOIL);
        // Distinct values per field make a swapped field visible; after reload only p (34), life
        // (70) and ph (5.5) are compared.
        SoilState custom = new SoilState(12, 34, 56, 20, 70, 15, 5.5, 42);
        soil.setSoil(custom);

        var lookup = helper.getLevel().registryAccess();
        // Saving with full metadata writes the block entity id, which loadStatic needs to create
        // the right class from the tag at the same position and state.
        var tag = soil.saveWithFullMetadata(lookup);
        BlockEntity loaded = BlockEntity.loadStatic(
                helper.absolutePos(SOIL), soil.getBlockState(), tag, lookup);

        helper.assertTrue(loaded instanceof SoilBlockEntity, "Expected a soil block entity");
        SoilState back = ((SoilBlockEntity) loaded).soil();
        // Doubles are compared within 1e-6 so that tiny rounding during serialisation does not
        // fail the test.
        helper.assertTrue(Math.abs(back.p() - 34) < 1e-6 && Math.abs(back.life() - 70) < 1e-6
                && Math.abs(back.ph() - 5.5) < 1e-6, "Soil stats changed on reload: " + back);
        helper.succeed();
    }
}
