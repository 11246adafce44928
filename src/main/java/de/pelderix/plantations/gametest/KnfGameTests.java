/*
 * Game tests for the fermented-input chain, all built on the empty 3x3 template. The first test
 * only compares item data: it reads each input's Dilution and Amendment and ranks them stat by
 * stat. The crock tests use filledCrock to place a crock, fill it and push its progress close to
 * the end. They then wait on crock.output() and count loose drops with drops(). The two soil tests
 * drive items against a garden bed directly, through block use or item use, and read the
 * SoilBlockEntity before and after.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.fermentation.Dilution;
import de.pelderix.plantations.content.fermentation.FermentationCrockBlockEntity;
import de.pelderix.plantations.content.fermentation.FermentingRecipe;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModTags;
import de.pelderix.plantations.soil.SoilAmendments;
import de.pelderix.plantations.soil.SoilBlockEntity;
import de.pelderix.plantations.soil.WateringCanItem;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.ToDoubleFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * KNF input chain on the empty 3x3: the family of concentrates (each with its own
 * {@link Amendment} effect and no repeat), the crock giving back its containers, the
 * undiluted-concentrate burn, and the diluted inputs doing their job — diluted OHN keeping
 * weeds out, diluted LAB lowering the salinity.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class KnfGameTests {

    private static final String EMPTY = "empty_3x3";
    /**
     * The crock and the bed share one relative position, but each test places only one of the two
     * blocks there.
     */
    private static final BlockPos CROCK = new BlockPos(1, 1, 1);
    private static final BlockPos BED = new BlockPos(1, 1, 1);

    /**
     * Holds only static tests, so it is never instantiated.
     */
    private KnfGameTests() {
    }

    /**
     * Test positions are relative to the structure, so the hit is built at the centre of the
     * absolute block, on its top face.
     */
    private static BlockHitResult hit(GameTestHelper helper, BlockPos pos) {
        BlockPos abs = helper.absolutePos(pos);
        return new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false);
    }

    private static Amendment amendment(Item item) {
        // Wraps the item in a one-item stack; the result may be null, which the family check
        // asserts against.
        return SoilAmendments.of(new ItemStack(item));
    }

    /**
     * Each KNF input keeps its own mark on the soil: every concentrate a dilutable input with a
     * soil effect, no two sharing one, and each leader ahead of the rest in its own stat — the
     * vinegar the most acidifying, the LAB the least salty. And OHN is a weed repellent.
     */
    @GameTest(template = EMPTY)
    public static void everyKnfInputHasItsOwnEffect(GameTestHelper helper) {
        List<Item> family = List.of(
                ModItems.FERMENTED_PLANT_JUICE.get(), ModItems.FERMENTED_FRUIT_JUICE.get(),
                ModItems.ORIENTAL_HERBAL_NUTRIENT.get(), ModItems.LACTIC_ACID_BACTERIA.get(),
                ModItems.WATER_SOLUBLE_CALCIUM.get(), ModItems.WATER_SOLUBLE_CALCIUM_PHOSPHATE.get(),
                ModItems.BROWN_RICE_VINEGAR.get(), ModItems.JADAM_MICROBIAL_SOLUTION.get());
        // Duplicate detection relies on Amendment's equals and hashCode, so two inputs with equal
        // effects fail the second assertion.
        Set<Amendment> seen = new HashSet<>();
        for (Item item : family) {
            // Both halves must hold: a non-null Dilution marks the item as a concentrate, and a
            // non-null Amendment gives it a soil effect.
            helper.assertTrue(Dilution.of(new ItemStack(item)) != null && amendment(item) != null,
                    item + " should be a concentrate with a soil effect");
            // Set.add returns false when an equal amendment was already added by an earlier item.
            helper.assertTrue(seen.add(amendment(item)), item + " repeats another input's effect");
        }
        // Seven of the eight inputs lead in one stat; OHN has none and is checked by its tag
        // instead. Negating pH makes the lowest pH win, and negating salinity makes the least
        // salty input win.
        Map<Item, ToDoubleFunction<Amendment>> leads = Map.of(
                ModItems.FERMENTED_PLANT_JUICE.get(), Amendment::n,
                ModItems.FERMENTED_FRUIT_JUICE.get(), Amendment::k,
                ModItems.WATER_SOLUBLE_CALCIUM_PHOSPHATE.get(), Amendment::p,
                ModItems.WATER_SOLUBLE_CALCIUM.get(), Amendment::ph,
                ModItems.BROWN_RICE_VINEGAR.get(), a -> -a.ph(),
                ModItems.LACTIC_ACID_BACTERIA.get(), a -> -a.salinity(),
                ModItems.JADAM_MICROBIAL_SOLUTION.get(), Amendment::life);
        leads.forEach((leader, stat) -> {
            for (Item other : family) {
                // The leader is skipped against itself. The comparison is strict, so a tie with
                // any other input fails.
                helper.assertTrue(other == leader || stat.applyAsDouble(amendment(leader))
                        > stat.applyAsDouble(amendment(other)),
                        leader + " should lead " + other + " in its stat");
            }
        });
        helper.assertTrue(new ItemStack(ModItems.ORIENTAL_HERBAL_NUTRIENT.get()).is(ModTags.WEED_REPELLENTS),
                "OHN keeps weeds out");
        helper.succeed();
    }

    /**
     * OHN ferments in the crock, and the vinegar bottles stay with the output: no glass bottle
     * drops out.
     */
    @GameTest(template = EMPTY, timeoutTicks = 100)
    public static void ohnKeepsTheVinegarBottle(GameTestHelper helper) {
        // Two of each ingredient are expected to yield two OHN, one per vinegar bottle.
        FermentationCrockBlockEntity crock = filledCrock(helper,
                new ItemStack(Items.BEETROOT, 2), new ItemStack(ModItems.BROWN_SUGAR.get(), 2),
                new ItemStack(ModItems.BROWN_RICE_VINEGAR.get(), 2));

        // filledCrock leaves about 20 ticks of progress, well inside the 100-tick timeout, so this
        // wait ends once the recipe completes.
        helper.startSequence()
                .thenWaitUntil(() -> helper.assertTrue(!crock.output().isEmpty(), "fermenting"))
                .thenExecute(() -> {
                    helper.assertTrue(crock.output().is(ModItems.ORIENTAL_HERBAL_NUTRIENT.get())
                            && crock.output().getCount() == 2, "2 OHN, got " + crock.output());
                    // Counts bottles lying within two blocks of the crock. Zero means the crock
                    // kept them rather than ejecting them.
                    helper.assertTrue(drops(helper, Items.GLASS_BOTTLE) == 0,
                            "the vinegar bottles hold the OHN now");
                })
                .thenSucceed();
    }

    /** LAB's empty bucket pops out of the crock as an item drop. */
    @GameTest(template = EMPTY, timeoutTicks = 100)
    public static void labGivesTheBucketBack(GameTestHelper helper) {
        FermentationCrockBlockEntity crock = filledCrock(helper,
                new ItemStack(Items.WHEAT), new ItemStack(Items.MILK_BUCKET), new ItemStack(Items.GLASS_BOTTLE));

        helper.startSequence()
                .thenWaitUntil(() -> helper.assertTrue(!crock.output().isEmpty(), "fermenting"))
                .thenExecute(() -> {
                    helper.assertTrue(crock.output().is(ModItems.LACTIC_ACID_BACTERIA.get()),
                            "LAB, got " + crock.output());
                    // Exactly one bucket must drop: the milk bucket's container, counted from
                    // loose item entities.
                    helper.assertTrue(drops(helper, Items.BUCKET) == 1, "the empty bucket pops out");
                }).thenSucceed();
    }

    /**
     * Places a crock, inserts the inputs and moves its progress through NBT to 20 ticks before
     * the matching recipe finishes.
     */
    private static FermentationCrockBlockEntity filledCrock(GameTestHelper helper, ItemStack... inputs) {
        // Placing the block creates its block entity, which the cast on the next line expects to
        // be a crock.
        helper.setBlock(CROCK, ModBlocks.FERMENTATION_CROCK.get());
        FermentationCrockBlockEntity crock =
                (FermentationCrockBlockEntity) helper.getBlockEntity(CROCK);
        for (ItemStack input : inputs) {
            // With simulate set to false the stack is inserted for real. An empty remainder means
            // the whole stack was accepted.
            helper.assertTrue(ItemHandlerHelper.insertItemStacked(crock.inputs(), input, false).isEmpty(),
                    "the crock takes " + input);
        }
        // The crock must match a recipe from its current inputs; otherwise the test stops here
        // with the inputs listed.
        RecipeHolder<FermentingRecipe> recipe = crock.recipe().orElseThrow(()
                -> new IllegalStateException("no recipe for " + List.of(inputs)));
        RegistryAccess registries = helper.getLevel().registryAccess();
        // Progress is changed through a save, edit and load round trip rather than by a direct
        // setter. For a 600-tick duration the stored progress becomes 580.
        CompoundTag tag = crock.saveWithoutMetadata(registries);
        tag.putInt("progress", crock.duration(recipe.value()) - 20);
        crock.loadWithComponents(tag, registries);
        return crock;
    }

    private static int drops(GameTestHelper helper, Item item) {
        // The box is the crock's block inflated by two in every direction. Counts from all
        // matching item entities inside it are summed.
        return helper.getLevel().getEntitiesOfClass(ItemEntity.class,
                new AABB(helper.absolutePos(CROCK)).inflate(2), e -> e.getItem().is(item)).stream()
                .mapToInt(e -> e.getItem().getCount()).sum();
    }

    /**
     * Poured raw onto the bed, the juice burns: the crop steps back, the soil loses life, and
     * the empty bottle ends up in the inventory.
     */
    @GameTest(template = EMPTY)
    public static void undilutedConcentrateBurnsTheBed(GameTestHelper helper) {
        helper.setBlock(BED, ModBlocks.GARDEN_BED.get());
        // The wheat starts at age 5 so that the burn's setback can be measured against age 3
        // below.
        helper.setBlock(BED.above(), Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 5));
        SoilBlockEntity bed = (SoilBlockEntity) helper.getBlockEntity(BED);
        // Life is captured before the pour, so the drop below is measured from this value.
        double lifeBefore = bed.soil().life();

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack juice = new ItemStack(ModItems.FERMENTED_PLANT_JUICE.get());
        // The same stack object sits in the hand and is passed to useItemOn, so its emptiness
        // afterwards shows it was consumed.
        player.setItemInHand(InteractionHand.MAIN_HAND, juice);
        // Calls the block state's item handling directly with the crafted hit, without any player
        // click.
        helper.getLevel().getBlockState(helper.absolutePos(BED))
                .useItemOn(juice, helper.getLevel(), player, InteractionHand.MAIN_HAND, hit(helper, BED));

        helper.assertTrue(juice.isEmpty() && player.getInventory().countItem(Items.GLASS_BOTTLE) == 1,
                "the juice is poured out, the bottle comes back");
        // The burn must remove at least 20 life. For example, a starting life of 50 must end at 30
        // or below.
        helper.assertTrue(bed.soil().life() <= lifeBefore - 20,
                "it burns soil life: " + lifeBefore + " -> " + bed.soil().life());
        // Age 5 down to 3 means the crop stepped back two stages.
        helper.assertBlockProperty(BED.above(), CropBlock.AGE, 3);
        helper.succeed();
    }

    /**
     * The same inputs can help when diluted in the watering can: OHN keeps weeds out, and LAB
     * lowers the salinity.
     */
    @GameTest(template = EMPTY)
    public static void dilutedInputsDoTheirJob(GameTestHelper helper) {
        helper.setBlock(BED, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity bed = (SoilBlockEntity) helper.getBlockEntity(BED);
        // A fixed soil gives the later salinity comparison a known starting point.
        bed.setSoil(new SoilState(40, 30, 30, 30, 30, 20, 6.5, 50));

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack can = new ItemStack(ModItems.WATERING_CAN.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, can);

        // Loads the can with OHN as its contents before the first pour.
        can.set(ModComponents.WATERING_CAN.get(), new WateringCanItem.Contents(1,
                Optional.of(ModItems.ORIENTAL_HERBAL_NUTRIENT.get().builtInRegistryHolder())));
        // The baseline check ensures the weed-free state afterwards comes from the pour and was
        // not there before.
        helper.assertFalse(bed.isWeedFree(helper.getLevel()), "a fresh bed is open to weeds");
        // Goes through the item's own useOn path, unlike the block-side use in the burn test.
        can.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(helper, BED)));
        helper.assertTrue(bed.isWeedFree(helper.getLevel()), "diluted OHN keeps weeds out");

        // Salinity is read after the OHN pour, so only the LAB pour's change is measured.
        double salts = bed.soil().salinity();
        // Fresh contents are set instead of relying on whatever the first pour left in the can.
        can.set(ModComponents.WATERING_CAN.get(), new WateringCanItem.Contents(1,
                Optional.of(ModItems.LACTIC_ACID_BACTERIA.get().builtInRegistryHolder())));
        can.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(helper, BED)));
        // Any strict decrease passes; no amount is required.
        helper.assertTrue(bed.soil().salinity() < salts,
                "diluted LAB breaks down salts: " + salts + " -> " + bed.soil().salinity());
        helper.succeed();
    }
}
