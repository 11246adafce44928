/*
 * Game tests for the khat crop. The first picks a mature shrub empty-handed with a mock survival
 * player and checks that the dropped bundles carry a harvest time and read as fresh. The second
 * builds two bundles that differ only in harvest time and compares their market quality. The third
 * uses the knife on an age-4 shrub and expects a cutting and one lost growth stage. plant and
 * collect share CROP: plant sets the crop there, and collect gathers matching drops around it and
 * then removes them.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.blackmarket.MarketService;
import de.pelderix.plantations.content.freshness.Freshness;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;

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
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Khat: picking, freshness, quality-from-freshness, cuttings. */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class KhatGameTests {

    private static final String EMPTY = "empty_3x3";
    /**
     * Centre column of the 3x3 template, one block above the farmland that plant places at y=1.
     */
    private static final BlockPos CROP = new BlockPos(1, 2, 1);

    private KhatGameTests() {}

    private static void plant(GameTestHelper helper, int age) {
        // Moist farmland goes in first so the crop has soil beneath it.
        helper.setBlock(CROP.below(), Blocks.FARMLAND.defaultBlockState()
                .setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));
        helper.setBlock(CROP, ModBlocks.KHAT.get().getStateForAge(age));
    }

    private static List<ItemStack> collect(GameTestHelper helper, Item item) {
        var abs = helper.absolutePos(CROP);
        // Inflating the single-block box by 1 gives a 3x3x3 search area, which catches drops that
        // scatter next to the crop.
        var entities = helper.getLevel().getEntitiesOfClass(ItemEntity.class,
                new AABB(abs).inflate(1.0), e -> e.getItem().is(item));
        // Copies are taken before the entities are discarded, so the returned stacks do not depend
        // on the removed entities.
        var stacks = entities.stream().map(e -> e.getItem().copy()).toList();
        // Removing the drops keeps them from being counted again by a later collect call.
        entities.forEach(Entity::discard);
        return stacks;
    }

    @GameTest(template = EMPTY)
    public static void pickingGivesFreshBundles(GameTestHelper helper) {
        var level = helper.getLevel();
        plant(helper, 7);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        var abs = helper.absolutePos(CROP);
        // Simulates an empty-hand right-click on the top face at the block centre.
        level.getBlockState(abs).useWithoutItem(level, player,
                new BlockHitResult(Vec3.atCenterOf(abs),
                        Direction.UP, abs, false));

        List<ItemStack> bundles = collect(helper, ModItems.KHAT_BUNDLE.get());
        helper.assertFalse(bundles.isEmpty(), "Picking a mature khat shrub should give bundles");
        // Only the first bundle is checked.
        ItemStack bundle = bundles.get(0);
        helper.assertTrue(Freshness.isPerishable(bundle), "Bundles carry their harvest time");
        helper.assertTrue(Freshness.of(bundle, level) > 0.95,
                "A fresh bundle is fresh: " + Freshness.of(bundle, level));
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void wiltedKhatLosesPotency(GameTestHelper helper) {
        long now = helper.getLevel().getGameTime();
        ItemStack fresh = new ItemStack(ModItems.KHAT_BUNDLE.get());
        // The copy below inherits this 0.8 quality, so the two stacks differ only in HARVESTED_AT.
        fresh.set(ModMarket.QUALITY.get(), 0.8f);
        fresh.set(ModComponents.HARVESTED_AT.get(), now);
        ItemStack old = fresh.copy();
        // Harvested almost two days ago.
        old.set(ModComponents.HARVESTED_AT.get(), now - 40000);

        double freshQuality = MarketService.quality(fresh);
        double oldQuality = MarketService.quality(old);
        // A fresh bundle must come out within 0.01 of its stored 0.8, so freshness costs almost
        // nothing at harvest time.
        helper.assertTrue(Math.abs(freshQuality - 0.8) < 0.01,
                "Fresh khat keeps its quality: " + freshQuality);
        helper.assertTrue(oldQuality < 0.2,
                "After almost two days khat is nearly worthless: " + oldQuality);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void knifeTakesKhatCuttings(GameTestHelper helper) {
        plant(helper, 4);
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack knife = new ItemStack(ModItems.KNIFE.get());
        // Placing the knife in the main hand keeps the player's held item in line with the hand
        // given in the context.
        player.setItemInHand(InteractionHand.MAIN_HAND, knife);

        var abs = helper.absolutePos(CROP);
        // useOn is called on the stack directly, with the hit aimed at the crop's top face.
        knife.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(abs),
                        Direction.UP, abs, false)));

        helper.assertFalse(collect(helper, ModItems.KHAT_CUTTING.get()).isEmpty(),
                "The knife should take a khat cutting");
        // The shrub drops from age 4 to 3, so taking a cutting costs one growth stage.
        helper.assertBlockProperty(CROP, CropBlock.AGE, 3);
        helper.succeed();
    }
}
