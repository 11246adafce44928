/*
 * One game test drives the whole path from fermentation to soil, using three fixed spots in the
 * template: the crock, the mixing barrel and a garden bed. It fills the crock through its item
 * capability, then rewrites saved progress so only 20 ticks of brewing remain. A sequence waits
 * until output appears and then carries that juice on. A fluid capability fills the barrel with
 * water, and the juice is used on the barrel to dilute it. A watering can is filled at the barrel
 * and used on the bed, whose life must rise. Each stage needs the previous stage's result, so
 * everything after the wait runs inside thenExecute.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.fermentation.FermentationCrockBlockEntity;
import de.pelderix.plantations.content.fermentation.MixingBarrelBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilBlockEntity;
import de.pelderix.plantations.soil.WateringCanItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * One run through the whole juice chain, pipes and everything: grass and sugar ferment in
 * the crock, a pipe fills the barrel, the juice dilutes in the barrel, a watering can takes
 * it up, and the finished amendment enriches actual soil.
 */
@SuppressWarnings("deprecation")
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class FermentationGameTests {
    private static final String EMPTY = "empty_3x3";
    /**
     * Crock and barrel sit in the floor layer at opposite corners of one edge; the bed is placed
     * mid-way along the opposite edge only once juice exists.
     */
    private static final BlockPos CROCK = new BlockPos(0, 1, 0);
    private static final BlockPos BARREL = new BlockPos(2, 1, 0);
    private static final BlockPos SOIL = new BlockPos(1, 1, 2);

    private FermentationGameTests() {
    }

    /**
     * A hit at the block centre on the top face, not from inside the block; used for every block
     * interaction below.
     */
    private static BlockHitResult hit(GameTestHelper helper, BlockPos pos) {
        BlockPos abs = helper.absolutePos(pos);
        return new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false);
    }

    /**
     * 100 ticks leaves room for the 20 ticks of brewing that remain after the progress rewrite.
     */
    @GameTest(template = EMPTY, timeoutTicks = 100)
    public static void fermentedPlantJuiceReachesTheSoil(GameTestHelper helper) {
        helper.setBlock(CROCK, ModBlocks.FERMENTATION_CROCK.get());
        FermentationCrockBlockEntity crock = (FermentationCrockBlockEntity) helper.getBlockEntity(CROCK);

        // 1. hoppers can feed it, and nonsense doesn't ferment
        IItemHandler side = helper.getLevel().getCapability(Capabilities.ItemHandler.BLOCK,
                helper.absolutePos(CROCK), Direction.NORTH);
        helper.assertTrue(side != null, "The crock should take items from hoppers");
        // insertItemStacked returns what did not fit, so a remainder of 1 means the one dirt was
        // refused outright.
        helper.assertTrue(ItemHandlerHelper.insertItemStacked(side, new ItemStack(Items.DIRT), false).getCount() == 1,
                "Dirt doesn't ferment");
        // 4 grass, 4 sugar and 3 bottles; each stack must be taken whole, with an empty remainder.
        for (ItemStack input : new ItemStack[]{new ItemStack(Items.SHORT_GRASS, 4),
                new ItemStack(Items.SUGAR, 4), new ItemStack(Items.GLASS_BOTTLE, 3)}) {
            helper.assertTrue(ItemHandlerHelper.insertItemStacked(side, input, false).isEmpty(),
                    "The crock should accept " + input);
        }

        // 2. skip to 20 ticks before the brew finishes and wait for the output
        var recipe = crock.recipe().orElseThrow(() ->
                new IllegalStateException("Grass, sugar and bottles should make Fermented Plant Juice"));
        RegistryAccess registries = helper.getLevel().registryAccess();
        // There is no progress setter, so the state goes out as NBT, "progress" is set to the
        // recipe's duration minus 20, and the tag is loaded back.
        CompoundTag tag = crock.saveWithoutMetadata(registries);
        tag.putInt("progress", crock.duration(recipe.value()) - 20);
        crock.loadWithComponents(tag, registries);

        // thenWaitUntil retries this assertion every tick until it passes or the timeout ends the
        // test.
        helper.startSequence().thenWaitUntil(() -> helper.assertTrue(!crock.output().isEmpty(), "Still fermenting"))
                .thenExecute(() -> {
                    ItemStack juice = crock.output();
                    // Three brews each used one bottle, so the 3 bottles set the limit: grass goes
                    // 4 − 3 = 1, the leftover checked below.
                    helper.assertTrue(juice.is(ModItems.FERMENTED_PLANT_JUICE.get()) && juice.getCount() == 3,
                            "Expected 3 juice (the bottles run out first), got " + juice);
                    helper.assertTrue(crock.inputs().getStackInSlot(0).getCount() == 1,
                            "One grass should be left over");

                    // 3. pipe water into the barrel, dilute the juice in it
                    helper.setBlock(SOIL, ModBlocks.GARDEN_BED.get());
                    SoilBlockEntity soil = (SoilBlockEntity) helper.getBlockEntity(SOIL);
                    // Baseline taken right after placing the bed, for the final comparison.
                    double lifeBefore = soil.soil().life();

                    Player player = helper.makeMockPlayer(GameType.SURVIVAL);
                    // One juice is copied into the hand; the crock's output stack is left as it
                    // is.
                    ItemStack concentrate = juice.copyWithCount(1);
                    player.setItemInHand(InteractionHand.MAIN_HAND, concentrate);

                    helper.setBlock(BARREL, ModBlocks.MIXING_BARREL.get());
                    MixingBarrelBlockEntity barrel = (MixingBarrelBlockEntity) helper.getBlockEntity(BARREL);
                    // Asked from the top face, as a pipe above the barrel would connect.
                    IFluidHandler pipe = helper.getLevel().getCapability(Capabilities.FluidHandler.BLOCK,
                            helper.absolutePos(BARREL), Direction.UP);
                    // fill returns the amount accepted, so all 2000 mB must go in.
                    helper.assertTrue(pipe != null && pipe.fill(new FluidStack(Fluids.WATER, 2000),
                            IFluidHandler.FluidAction.EXECUTE) == 2000, "Pipes should fill the barrel");

                    helper.getLevel().getBlockState(helper.absolutePos(BARREL)).useItemOn(concentrate,
                            helper.getLevel(), player, InteractionHand.MAIN_HAND, hit(helper, BARREL));
                    // One juice gives 16 uses and consumes 1000 mB, leaving 2000 − 1000 = 1000 mB
                    // in the barrel.
                    helper.assertTrue(concentrate.isEmpty() && barrel.uses() == 16 && barrel.water() == 1000,
                            "Diluting should use the juice and 1000 mB: "
                                    + barrel.uses() + " uses, " + barrel.water() + " mB");
                    helper.assertTrue(player.getInventory().countItem(Items.GLASS_BOTTLE) == 1,
                            "The bottle comes back");

                    // 4. charge the watering can at the barrel, feed the soil
                    ItemStack can = new ItemStack(ModItems.WATERING_CAN.get());
                    // The can is held so that both useItemOn here and useOn later find it in the
                    // main hand.
                    player.setItemInHand(InteractionHand.MAIN_HAND, can);
                    helper.getLevel().getBlockState(helper.absolutePos(BARREL)).useItemOn(can, helper.getLevel(),
                            player, InteractionHand.MAIN_HAND, hit(helper, BARREL));
                    WateringCanItem.Contents contents = WateringCanItem.contents(can);
                    // The can must hold 8 charges and carry an amendment, not plain water.
                    helper.assertTrue(contents.charges() == 8 && contents.amendment().isPresent(),
                            "The can should be full of diluted juice: " + contents);

                    // The UseOnContext takes the can from the main hand and aims at the bed's top
                    // face; the bed's life must end above the baseline.
                    can.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(helper, SOIL)));
                    helper.assertTrue(soil.soil().life() > lifeBefore,
                            "Diluted juice should raise soil life: " + lifeBefore + " -> " + soil.soil().life());
                }).thenSucceed();
    }
}
