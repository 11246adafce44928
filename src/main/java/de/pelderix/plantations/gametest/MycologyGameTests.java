/*
 * Drives the mushroom chain on a live server level with a mock survival player: spore print to
 * agar plate, plate to grain jar, jar into a stone-walled monotub filled by right-clicks, then
 * watering and harvesting flush by flush. Helpers build the inputs. sterile flags a stack,
 * inoculateClean repeats Inoculation.inoculate until a clean culture turns up, and aged moves a
 * culture's start time back. Two further tests sample how often plates mould with and without the
 * box, and tick a pressure cooker over a lit campfire. Elapsed time is faked by backdating stored
 * values, so only the flush phase waits real ticks.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.logic.mycology.MycologyModel;
import de.pelderix.plantations.mycology.Culture;
import de.pelderix.plantations.mycology.CultureItem;
import de.pelderix.plantations.mycology.Inoculation;
import de.pelderix.plantations.mycology.MonotubBlock;
import de.pelderix.plantations.mycology.MonotubBlockEntity;
import de.pelderix.plantations.mycology.PressureCookerBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The mycology story: spores onto agar, through grain, into a bulk bed, and
 * out as flushes - on a real world, with a mock player.
 *
 * <p>Inoculation can mould a culture, so each inoculation is repeated until
 * the culture comes out clean.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class MycologyGameTests {
    private static final String EMPTY = "empty_3x3";

    private MycologyGameTests() {
    }

    /**
     * Mutates and returns the very same stack, so a freshly built stack can be wrapped inline;
     * Unit works purely as a presence flag for the STERILE component.
     */
    private static ItemStack sterile(ItemStack stack) {
        stack.set(ModComponents.STERILE.get(), Unit.INSTANCE);
        return stack;
    }

    /**
     * Inoculate until a clean culture lands, up to 30 attempts.
     */
    private static ItemStack inoculateClean(GameTestHelper helper, Player player, ItemStack source, ItemStack vessel) {
        // Each attempt starts from a cleared inventory and fresh copies, so a mouldy result from
        // an earlier attempt can never be picked up and the caller's source and vessel stay
        // untouched.
        ServerLevel level = helper.getLevel();
        for (int attempt = 0; attempt < 30; attempt++) {
            player.getInventory().clearContent();
            player.setItemInHand(InteractionHand.MAIN_HAND, source.copy());
            player.setItemInHand(InteractionHand.OFF_HAND, vessel.copy());
            // The third argument is the in-box flag, passed as true here; the scan below returns
            // the first inventory stack whose culture exists and is not contaminated.
            helper.assertTrue(Inoculation.inoculate(level, player, true), "Inoculation should work");
            for (ItemStack held : player.getInventory().items) {
                Culture culture = CultureItem.culture(held);
                if (culture != null && !culture.contaminated()) {
                    return held.copy();
                }
            }
        }
        // Reached only when all 30 attempts moulded, which fails the calling test.
        throw new AssertionError("No clean culture in 30 attempts");
    }

    /**
     * Rewrites the CULTURE component with started moved earlier, keeping species and
     * contamination; started 1000 aged by 200 becomes 800, so the culture looks 200 ticks older.
     * The stack must already carry a culture.
     */
    private static ItemStack aged(ItemStack stack, long ticks) {
        Culture culture = CultureItem.culture(stack);
        stack.set(ModComponents.CULTURE.get(),
                new Culture(culture.species(), culture.started() - ticks, culture.contaminated()));
        return stack;
    }

    /**
     * The 200-tick timeout leaves room for the 20-tick delay before the flush phase.
     */
    @GameTest(template = EMPTY, timeoutTicks = 200)
    public static void grainToMonotubRunGivesShrinkingFlushes(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);

        // Spore print -> agar, with clean glove work.
        ItemStack plate = inoculateClean(helper, player,
                new ItemStack(ModItems.SPORE_PRINT.get()), sterile(new ItemStack(ModItems.AGAR_PLATE.get())));
        // Let the plate grow.
        aged(plate, MycologyModel.AGAR_TICKS);

        // Agar -> grain jar, in the box.
        ItemStack grainJar = inoculateClean(helper, player, plate,
                sterile(new ItemStack(ModItems.GRAIN_SPAWN_JAR.get())));
        // Age the jar until it is colonised, ready for the tub.
        aged(grainJar, MycologyModel.GRAIN_TICKS);
        // Colonisation is judged against the current game time with the grain duration, which only
        // passes because aged pushed the start back by that duration.
        helper.assertTrue(CultureItem.culture(grainJar).isColonised(level.getGameTime(), MycologyModel.GRAIN_TICKS),
                "The jar should be colonised");

        // Build the monotub: a tub block, walled in with stone and covered above.
        BlockPos tub = new BlockPos(1, 1, 1);
        // The tub sits at (1,1,1) and gets stone on all four horizontal sides at its own level and
        // the level above, plus a stone cap two blocks over the tub.
        helper.setBlock(tub, ModBlocks.MONOTUB.get());
        helper.setBlock(new BlockPos(1, 3, 1), Blocks.STONE);
        for (Direction side : Direction.Plane.HORIZONTAL) {
            helper.setBlock(tub.relative(side), Blocks.STONE);
            helper.setBlock(tub.above().relative(side), Blocks.STONE);
        }
        // Direct block calls need absolute coordinates; the hit result aims at the centre of the
        // tub's top face.
        BlockPos top = helper.absolutePos(tub);
        BlockHitResult onTop = new BlockHitResult(top.getCenter(), Direction.UP, top, false);
        MonotubBlockEntity tubBe = (MonotubBlockEntity) helper.getBlockEntity(tub);

        // Fill it through the real right-clicks, substrate then spawn. A bad
        // spawn moulds the tub - then empty it and try again.
        for (int attempt = 0; attempt < 30; attempt++) {
            // Each attempt adds substrate and then spawn, the order the real right-click flow
            // uses.
            ItemStack bulk = new ItemStack(ModItems.BULK_SUBSTRATE.get());
            player.setItemInHand(InteractionHand.MAIN_HAND, bulk);
            level.getBlockState(top).useItemOn(bulk, level, player, InteractionHand.MAIN_HAND, onTop);

            // A copy is handed over so grainJar stays intact for the next attempt.
            ItemStack spawn = grainJar.copy();
            player.setItemInHand(InteractionHand.MAIN_HAND, spawn);
            level.getBlockState(top).useItemOn(spawn, level, player, InteractionHand.MAIN_HAND, onTop);

            if (!tubBe.contaminated()) {
                break;
            }
            // A mouldy tub is emptied both in its block entity and in its STAGE property; flag 2
            // sends the state change to clients without neighbour updates.
            tubBe.clear();
            level.setBlock(top, level.getBlockState(top).setValue(MonotubBlock.STAGE, MonotubBlock.Stage.EMPTY), 2);
        }
        // Also fails the test if all 30 attempts moulded, since the tub would then be left EMPTY.
        helper.assertBlockProperty(tub, MonotubBlock.STAGE, MonotubBlock.Stage.COLONISING);

        // Backdate the run and advance the stage.
        tubBe.backdate(MycologyModel.MONOTUB_TICKS);
        // advance is called directly after the backdate so the stage is re-evaluated at once and
        // moves from COLONISING to COLONISED.
        ModBlocks.MONOTUB.get().advance(level.getBlockState(top), level, top);
        helper.assertBlockProperty(tub, MonotubBlock.STAGE, MonotubBlock.Stage.COLONISED);

        // The flushes run 20 ticks later.
        helper.runAfterDelay(20L, () -> {
            List<Integer> flushes = new ArrayList<>();
            // For each flush a water bottle puts the tub into FRUITING, an empty-hand use harvests
            // it, and the FRESH_CUBENSIS drops within 2 blocks are summed and then discarded so
            // the next flush counts only its own drops.
            for (int flush = 0; flush < MycologyModel.FLUSHES; flush++) {
                ItemStack water = PotionContents.createItemStack(Items.POTION, Potions.WATER);
                player.setItemInHand(InteractionHand.MAIN_HAND, water);
                level.getBlockState(top).useItemOn(water, level, player, InteractionHand.MAIN_HAND, onTop);
                helper.assertBlockProperty(tub, MonotubBlock.STAGE, MonotubBlock.Stage.FRUITING);

                level.getBlockState(top).useWithoutItem(level, player, onTop);
                List<ItemEntity> picked = level.getEntitiesOfClass(ItemEntity.class, new AABB(top).inflate(2.0),
                        entity -> entity.getItem().is(ModItems.FRESH_CUBENSIS.get()));
                flushes.add(picked.stream().mapToInt(entity -> entity.getItem().getCount()).sum());
                picked.forEach(Entity::discard);
            }
            // Requires strictly falling yields: counts 5, 4, 4 would fail on the third flush.
            for (int i = 1; i < flushes.size(); i++) {
                helper.assertTrue(flushes.get(i) < flushes.get(i - 1),
                        "Flushes should shrink: " + flushes);
            }
            // After MycologyModel.FLUSHES harvests the tub must be back to EMPTY.
            helper.assertBlockProperty(tub, MonotubBlock.STAGE, MonotubBlock.Stage.EMPTY);
            helper.succeed();
        });
    }

    /**
     * A statistical test: 200 runs, each with one careless and one boxed inoculation of a spore
     * print onto an agar plate.
     */
    @GameTest(template = EMPTY)
    public static void carelessWorkMouldsOftenCleanWorkRarely(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        int contaminatedDirty = 0;
        int contaminatedSterile = 0;
        int runs = 200;

        for (int i = 0; i < runs; i++) {
            // Outside the box the plate stays unsterile; inside it the plate is made sterile and
            // the in-box flag is set.
            for (boolean inBox : new boolean[] {false, true}) {
                player.getInventory().clearContent();
                ItemStack source = new ItemStack(ModItems.SPORE_PRINT.get());
                ItemStack plate = new ItemStack(ModItems.AGAR_PLATE.get());
                player.setItemInHand(InteractionHand.MAIN_HAND, source);
                player.setItemInHand(InteractionHand.OFF_HAND, inBox ? sterile(plate) : plate);
                // The result is not asserted, since only the contamination of what lands in the
                // inventory is counted.
                Inoculation.inoculate(level, player, inBox);
                for (ItemStack held : player.getInventory().items) {
                    Culture culture = CultureItem.culture(held);
                    if (culture != null && culture.contaminated()) {
                        if (inBox) {
                            contaminatedSterile++;
                        } else {
                            contaminatedDirty++;
                        }
                    }
                }
            }
        }
        // Careless work moulds often, in a box rarely.
        helper.assertTrue(contaminatedDirty > runs * 0.3 && contaminatedDirty < runs * 0.7,
                "Careless inoculation should mould about half the time: " + contaminatedDirty + "/" + runs);
        // With 200 runs the careless bound above demands strictly between 60 and 140 mouldy
        // plates, while boxed work must stay under 15, below 7.5 percent.
        helper.assertTrue(contaminatedSterile < 15,
                "Sterile work in the box should rarely mould: " + contaminatedSterile + "/" + runs);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void pressureCookerSterilisesOverAFire(GameTestHelper helper) {
        BlockPos fireRel = new BlockPos(1, 1, 1);
        BlockPos cookerRel = fireRel.above();
        // The campfire is placed already lit so it counts as a heat source from the first tick.
        helper.setBlock(fireRel, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true));
        helper.setBlock(cookerRel, ModBlocks.PRESSURE_COOKER.get());
        PressureCookerBlockEntity cooker =
                (PressureCookerBlockEntity) helper.getBlockEntity(cookerRel);
        // Four grain jars go in as one stack.
        cooker.insert(new ItemStack(ModItems.GRAIN_SPAWN_JAR.get(), 4));

        ServerLevel level = helper.getLevel();
        BlockPos pos = helper.absolutePos(cookerRel);
        // i runs from 0 to 600, so serverTick is called directly 601 times within one game tick
        // instead of waiting on world ticks.
        for (int i = 0; i <= 600; i++) {
            PressureCookerBlockEntity.serverTick(level, pos, level.getBlockState(pos), cooker);
        }
        // The stack must gain STERILE and keep its count of 4.
        helper.assertTrue(cooker.stack().has(ModComponents.STERILE.get()) && cooker.stack().getCount() == 4,
                "The jars should come out sterile");
        helper.succeed();
    }
}
