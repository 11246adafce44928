/*
 * One game test that follows salvia propagation end to end: a cutting goes into a water jar,
 * random ticks root it, the rooted cutting is taken out, planted on moist farmland, and a grown
 * plant is cut with the knife. Each step's output feeds the next; the stack planted in step 4 is
 * the exact stack found in the player's inventory. Interactions call block and item methods
 * directly, with click positions built by hit.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.WaterJarBlock;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class SalviaGameTests {
    private static final String EMPTY = "empty_3x3";

    private SalviaGameTests() {}

    /**
     * Places the click on the given face: the block centre is moved half a block toward that side,
     * so for Direction.UP on absolute block (0,1,1) the point is (0.5, 2.0, 1.5).
     */
    private static BlockHitResult hit(GameTestHelper helper, BlockPos pos, Direction side) {
        BlockPos abs = helper.absolutePos(pos);
        return new BlockHitResult(Vec3.atCenterOf(abs).relative(side, 0.5), side, abs, false);
    }

    @GameTest(template = EMPTY)
    public static void cuttingLoopWorks(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        var player = helper.makeMockPlayer(GameType.SURVIVAL);

        // A fresh cutting must not be plantable: only rooted cuttings grow.
        helper.assertFalse(ModItems.SALVIA_CUTTING.get() instanceof BlockItem,
                "A fresh salvia cutting can't be planted");

        // 1. Seed a jar: a cutting goes into the water.
        BlockPos jar = new BlockPos(0, 1, 1);
        helper.setBlock(jar, ModBlocks.WATER_JAR.get());
        ItemStack cutting = new ItemStack(ModItems.SALVIA_CUTTING.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, cutting);
        BlockPos absJar = helper.absolutePos(jar);
        // The same stack is in the main hand and passed to useItemOn, so a jar that shrinks or
        // reads the held stack acts on one object.
        level.getBlockState(absJar).useItemOn(cutting, level, player, InteractionHand.MAIN_HAND, hit(helper, jar, Direction.UP));
        helper.assertBlockProperty(jar, WaterJarBlock.CONTENTS, WaterJarBlock.Contents.CUTTING);

        // 2. Wait for roots: random ticks, capped so a miss can't hang the suite.
        for (int i = 0; i < 60 && level.getBlockState(absJar).getValue(WaterJarBlock.CONTENTS) != WaterJarBlock.Contents.ROOTED; i++) {
            // Drives random ticks by hand instead of waiting for the world's random tick rate; the
            // loop above stops once the jar reports ROOTED.
            level.getBlockState(absJar).randomTick(level, absJar, level.random);
        }
        helper.assertBlockProperty(jar, WaterJarBlock.CONTENTS, WaterJarBlock.Contents.ROOTED);

        // 3. Take the rooted cutting back out.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // The hand is emptied first so the no-item click path matches what a player with a free
        // hand would trigger.
        level.getBlockState(absJar).useWithoutItem(level, player, hit(helper, jar, Direction.UP));
        // Compares against a plain rooted-cutting stack; a result of -1 means no slot matched and
        // the next assertion fails.
        int slot = player.getInventory().findSlotMatchingItem(new ItemStack(ModItems.ROOTED_SALVIA_CUTTING.get()));
        helper.assertTrue(slot >= 0, "The player should get a rooted cutting");
        // Takes the actual stack from the inventory so planting uses what the jar handed out.
        ItemStack rooted = player.getInventory().getItem(slot);

        // 4. Plant the rooted cutting on moist farmland.
        BlockPos soil = new BlockPos(2, 1, 1);
        // Farmland starts at MAX_MOISTURE, so the planting check sees wet soil without waiting for
        // nearby water.
        helper.setBlock(soil, Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));
        player.setItemInHand(InteractionHand.MAIN_HAND, rooted);
        // Clicking the soil's top face puts the plant one block above it.
        rooted.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(helper, soil, Direction.UP)));
        helper.assertBlockPresent(ModBlocks.SALVIA.get(), soil.above());

        // 5. Grow the plant to age 4, then take a cutting with the knife.
        helper.setBlock(soil.above(), ModBlocks.SALVIA.get().getStateForAge(4));
        ItemStack knife = new ItemStack(ModItems.KNIFE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, knife);
        // The knife is used on the plant's north face, not the soil.
        knife.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(helper, soil.above(), Direction.NORTH)));
        BlockPos absPlant = helper.absolutePos(soil.above());
        // Looks for dropped item entities in the plant's block box widened by one block on each
        // side, because the cutting lands in the world, not in the inventory.
        boolean gotCutting = !level.getEntitiesOfClass(ItemEntity.class, new AABB(absPlant).inflate(1.0),
                e -> e.getItem().is(ModItems.SALVIA_CUTTING.get())).isEmpty();
        helper.assertTrue(gotCutting, "The knife should take a salvia cutting");
        helper.succeed();
    }
}
