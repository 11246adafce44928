/*
 * Game tests that plant a poppy on fully moist farmland in an empty template, drive it by
 * breaking, forced random ticks, tool use and a forced growth step, and check the drops, block
 * properties and recipes that follow. The helpers plant, breakAndCollect and hit all act on the
 * same fixed CROP position. Breaking leaves that spot empty, so a test calls plant again before
 * each further break. breakAndCollect hands back copies of the matching drops and removes those
 * drop entities from the world.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.plant.PoppyCropBlock;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The poppy: flowers drop their colour, a scored pod fills a bottle with latex, tapped pods
 * still dry out and set seed.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class PoppyGameTests {
    /**
     * Structure template loaded for each test; PrefixGameTestTemplate(false) makes the framework
     * use this name as is, without the class name in front.
     */
    private static final String EMPTY = "empty_3x3";
    /**
     * Template-relative position of the crop; the farmland always goes one block below it.
     */
    private static final BlockPos CROP = new BlockPos(1, 2, 1);

    private PoppyGameTests() {
    }

    /**
     * Puts farmland at MAX_MOISTURE under CROP and a poppy of the given age and COLOR value on it;
     * each call overwrites both blocks, which is what lets a test replant after a break.
     */
    private static void plant(GameTestHelper helper, int age, int color) {
        helper.setBlock(CROP.below(), Blocks.FARMLAND.defaultBlockState()
                .setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));
        // getStateForAge fixes the growth stage first, then COLOR is set on that state, so both
        // values come from the caller.
        helper.setBlock(CROP, ModBlocks.OPIUM_POPPY.get().getStateForAge(age)
                .setValue(PoppyCropBlock.COLOR, color));
    }

    /**
     * Breaks the crop with drops and gathers only item entities holding item within 0.6 blocks of
     * the block's box; drops of other items stay in the world.
     */
    private static List<ItemStack> breakAndCollect(GameTestHelper helper, Item item) {
        BlockPos abs = helper.absolutePos(CROP);
        // destroyBlock takes the absolute position, so the template-relative CROP is converted
        // first.
        helper.getLevel().destroyBlock(abs, true);
        List<ItemEntity> entities = helper.getLevel().getEntitiesOfClass(ItemEntity.class,
                new AABB(abs).inflate(0.6), e -> e.getItem().is(item));
        // Copies are taken before the entities are discarded, so the returned stacks stay readable
        // afterwards.
        List<ItemStack> stacks = entities.stream().map(e -> e.getItem().copy()).toList();
        // Only the matching drops are removed, so a later search for another item can still find
        // drops from this break.
        entities.forEach(Entity::discard);
        return stacks;
    }

    /**
     * A hit on the top face at the centre of the crop block, shared by the knife and the bottle in
     * the latex test.
     */
    private static BlockHitResult hit(GameTestHelper helper) {
        BlockPos abs = helper.absolutePos(CROP);
        return new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false);
    }

    /** In flower, a poppy will surrender petals of its own colour. */
    @GameTest(template = EMPTY)
    public static void floweringPoppyDropsPetalsOfItsColour(GameTestHelper helper) {
        // Age 5 with COLOR 1, which the assertion expects to yield purple petals.
        plant(helper, 5, 1);
        helper.assertFalse(breakAndCollect(helper, ModItems.POPPY_PETALS_PURPLE.get()).isEmpty(),
                "A purple poppy should drop purple petals");
        // Replanted because the previous break removed the crop.
        plant(helper, 5, 1);
        helper.assertTrue(breakAndCollect(helper, ModItems.POPPY_PETALS_RED.get()).isEmpty(),
                "and no red ones");
        helper.succeed();
    }

    /**
     * A scored pod fills bottles with latex; once tapped it dries normally and gives seeds.
     */
    @GameTest(template = EMPTY)
    public static void scoredPodGivesLatexThenDries(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        plant(helper, 6, 0);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack knife = new ItemStack(ModItems.KNIFE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, knife);
        // The knife is used on the age-6 pod, and the next check expects POD to have moved to
        // SCORED.
        knife.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(helper)));
        helper.assertBlockProperty(CROP, PoppyCropBlock.POD, PoppyCropBlock.Pod.SCORED);

        BlockPos abs = helper.absolutePos(CROP);
        // Random ticks are forced by hand up to 50 times, stopping once POD is FULL; the cap keeps
        // a pod that never fills from looping forever, and the assertion below then fails.
        for (int i = 0; i < 50 && level.getBlockState(abs).getValue(PoppyCropBlock.POD)
                != PoppyCropBlock.Pod.FULL; i++) {
            // The state is read again on each pass because a tick can replace it.
            level.getBlockState(abs).randomTick(level, abs, level.random);
        }
        helper.assertBlockProperty(CROP, PoppyCropBlock.POD, PoppyCropBlock.Pod.FULL);
        // Filling must not advance growth: the crop is still at age 6.
        helper.assertBlockProperty(CROP, CropBlock.AGE, 6);

        ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE);
        player.setItemInHand(InteractionHand.MAIN_HAND, bottle);
        BlockState state = level.getBlockState(abs);
        // Calls the block's item interaction directly with the bottle; the result is read from the
        // player's main hand, which is expected to now hold latex.
        state.useItemOn(bottle, level, player, InteractionHand.MAIN_HAND, hit(helper));
        ItemStack latex = player.getMainHandItem();
        helper.assertTrue(latex.is(ModItems.POPPY_LATEX.get()),
                "The bottle should be filled with latex, got " + latex);
        helper.assertTrue(latex.has(ModMarket.QUALITY.get()), "Latex carries a quality");
        // Filling the bottle moves the pod on to TAPPED.
        helper.assertBlockProperty(CROP, PoppyCropBlock.POD, PoppyCropBlock.Pod.TAPPED);

        // Once tapped, the pod dries out normally: the crop lands on its last age.
        ModBlocks.OPIUM_POPPY.get().growCrops(level, abs,
                level.getBlockState(abs));
        // Only one growCrops call is made, so the step from 6 to 7 must happen at once.
        helper.assertBlockProperty(CROP, CropBlock.AGE, 7);
        helper.assertFalse(breakAndCollect(helper, ModItems.OPIUM_POPPY_SEEDS.get()).isEmpty(),
                "A tapped pod still dries and sets seeds");
        helper.succeed();
    }

    /** A dry poppy drops its pod and seeds when harvested. */
    @GameTest(template = EMPTY)
    public static void dryPodGivesSeedsAndAPod(GameTestHelper helper) {
        // Age 7 with COLOR 2; the checks below look only for the pod and the seeds.
        plant(helper, 7, 2);
        helper.assertFalse(breakAndCollect(helper, ModItems.DRIED_POPPY_POD.get()).isEmpty(),
                "A dry poppy drops its pod");
        // Replanted for a second break; seeds from the first break were not discarded, so this
        // search may pick them up as well.
        plant(helper, 7, 2);
        helper.assertFalse(breakAndCollect(helper, ModItems.OPIUM_POPPY_SEEDS.get()).isEmpty(),
                "and seeds");
        helper.succeed();
    }

    /** The poppy products have working recipes, and the seed cake is food. */
    @GameTest(template = EMPTY)
    public static void poppyProductsHaveRecipes(GameTestHelper helper) {
        RecipeManager recipes =
                helper.getLevel().getRecipeManager();
        ServerLevel level = helper.getLevel();

        // A one-by-one grid holding a single purple petal stack.
        CraftingInput petals = CraftingInput.of(1, 1, List.of(
                new ItemStack(ModItems.POPPY_PETALS_PURPLE.get())));
        // getRecipeFor finds a matching crafting recipe and assemble builds its result; no recipe
        // maps to false, so the assertion fails.
        helper.assertTrue(recipes.getRecipeFor(RecipeType.CRAFTING,
                        petals, level).map(r -> r.value().assemble(petals, level.registryAccess())
                        .is(Items.PURPLE_DYE)).orElse(false),
                "Purple petals → purple dye");

        CraftingInput pod = CraftingInput.of(1, 1, List.of(
                new ItemStack(ModItems.DRIED_POPPY_POD.get())));
        helper.assertTrue(recipes.getRecipeFor(RecipeType.CRAFTING,
                        pod, level).map(r -> r.value().assemble(pod, level.registryAccess())
                        .is(ModItems.OPIUM_POPPY_SEEDS.get())).orElse(false),
                "Dried pod → seeds");

        // Checks the item's default components for FOOD rather than eating it.
        helper.assertTrue(ModItems.POPPY_SEED_CAKE.get().components()
                .has(DataComponents.FOOD),
                "Poppy seed cake is food");
        helper.succeed();
    }
}
