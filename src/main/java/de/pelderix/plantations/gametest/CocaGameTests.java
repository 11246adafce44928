/*
 * Game tests for the coca shrub, built on the shared empty_3x3 template with the bush at one
 * relative spot above farmland. The harvest test runs two rounds through pickLeaves. pickLeaves
 * right-clicks the bush as a mock survival player, totals the fresh-leaf drops near it, then
 * discards every nearby item entity so the next round counts only its own drops. Between rounds
 * the test calls growth directly instead of waiting for random ticks. The recipe test places no
 * blocks and only queries the level's recipe manager.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.drying.DryingRecipe;
import de.pelderix.plantations.plant.ShrubCropBlock;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModRecipes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Live checks for the coca shrub: picking and regrowth at the crop level, and the
 * processing recipes.
 */
@SuppressWarnings("deprecation")
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class CocaGameTests {
    private static final String EMPTY = "empty_3x3";
    /**
     * Relative to the test structure; y=2 puts the bush on the floor layer at y=1, and it must go
     * through absolutePos before any direct level call.
     */
    private static final BlockPos CROP = new BlockPos(1, 2, 1);

    private CocaGameTests() {
    }

    /** Picks the leaves in place; the bush stays and grows back, twice over. */
    @GameTest(template = EMPTY)
    public static void shrubSurvivesHarvestsAndRegrows(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // Farmland at maximum moisture goes under the bush, because the default farmland state has
        // moisture 0.
        helper.setBlock(CROP.below(), Blocks.FARMLAND.defaultBlockState()
                .setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));
        // Age 7 is the value the regrowth check expects back after picking, so picking starts from
        // the top age.
        helper.setBlock(CROP, ModBlocks.COCA.get().getStateForAge(7));
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);

        // A second round shows the regrown bush can be picked again, not just once.
        for (int round = 1; round <= 2; round++) {
            int leaves = pickLeaves(helper, player);
            // Only a minimum is required, so a varying drop count still passes as long as at least
            // one leaf falls.
            helper.assertTrue(leaves >= 1, "Round " + round + ": picking should give leaves, got " + leaves);
            helper.assertBlockPresent(ModBlocks.COCA.get(), CROP);
            // Picking leaves the block in place at age 4 with PICKED set, so the three growth
            // calls below must take it from 4 back to exactly 7.
            helper.assertBlockProperty(CROP, CropBlock.AGE, 4);
            helper.assertBlockProperty(CROP, ShrubCropBlock.PICKED, true);

            // three growth calls bring the picked bush back to full age
            BlockPos abs = helper.absolutePos(CROP);
            // The state is re-read on every call because each growCrops call changes the block;
            // passing a stale state would regrow from the old age.
            for (int i = 0; i < 3; i++) {
                ModBlocks.COCA.get().growCrops(level, abs, level.getBlockState(abs));
            }
            helper.assertBlockProperty(CROP, CropBlock.AGE, 7);
            // Reaching full age must also clear PICKED, or the next round's pick would start from
            // a picked bush.
            helper.assertBlockProperty(CROP, ShrubCropBlock.PICKED, false);
        }
        helper.succeed();
    }

    /** Right-clicks the bush, counts the dropped leaves and clears all drops around it. */
    private static int pickLeaves(GameTestHelper helper, Player player) {
        ServerLevel level = helper.getLevel();
        BlockPos abs = helper.absolutePos(CROP);
        // The click goes through the block state's useWithoutItem with a hit at the block centre
        // on the top face, so whatever the player holds does not affect it.
        level.getBlockState(abs).useWithoutItem(level, player,
                new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false));
        // Inflating the one-block box by 1.0 searches the 3×3×3 cube around the bush, which
        // catches drops that scatter beside it.
        List<ItemEntity> leaves = level.getEntitiesOfClass(ItemEntity.class, new AABB(abs).inflate(1.0),
                entity -> entity.getItem().is(ModItems.FRESH_COCA_LEAVES.get()));
        // Stack counts are summed rather than entities counted, because one item entity can carry
        // several leaves.
        int count = leaves.stream().mapToInt(entity -> entity.getItem().getCount()).sum();
        // Every item entity in the cube is discarded, leaf or not, so leftovers cannot inflate the
        // next round's count.
        level.getEntitiesOfClass(ItemEntity.class, new AABB(abs).inflate(1.0)).forEach(Entity::discard);
        return count;
    }

    /** Fresh leaves dry into dried leaves, and coca tea has a crafting recipe. */
    @GameTest(template = EMPTY)
    public static void cocaLeavesDry(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // One fresh leaf wrapped as a single-item input, the form the drying recipe lookup takes.
        SingleRecipeInput input = new SingleRecipeInput(new ItemStack(ModItems.FRESH_COCA_LEAVES.get()));
        // A missing drying recipe maps to false through orElse, so it fails this assertion with
        // the message below instead of throwing.
        helper.assertTrue(level.getRecipeManager()
                        .getRecipeFor(ModRecipes.DRYING.get(), input, level)
                        .map(recipe -> recipe.value().assemble(input, level.registryAccess())
                                .is(ModItems.DRIED_COCA_LEAVES.get()))
                        .orElse(false),
                "Fresh coca leaves should dry into dried coca leaves");
        // Only checks that some crafting recipe yields coca tea; its ingredients are not examined.
        helper.assertTrue(level.getRecipeManager().getAllRecipesFor(RecipeType.CRAFTING).stream()
                        .anyMatch(recipe -> recipe.value().getResultItem(level.registryAccess()).is(ModItems.COCA_TEA.get())),
                "Coca tea has a recipe");
        helper.succeed();
    }
}
