/*
 * Game tests for two machines placed at one fixed position: a press worked by repeated player use,
 * and an extractor driven by calling its server tick by hand. pull replays a held stack's use on
 * the press a given number of times, and run loops ExtractorBlockEntity.serverTick, so no test
 * waits on real game ticks. The extractor test puts one leaf stack into the INPUT slot and
 * afterwards checks that same object's count, so the test expects the machine to consume from it.
 * It ends by comparing market values of two extract tiers.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.blackmarket.MarketValues;
import de.pelderix.plantations.content.extractor.ExtractorBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The cannabis press and the extractor: hand pressing makes resin, heat makes rosin, fuel and
 * energy make tiered salvia extracts.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class PressExtractorGameTests {
    private static final String EMPTY = "empty_3x3";
    /**
     * Both the press and the extractor sit here; the press test puts its heat source one block
     * below.
     */
    private static final BlockPos MACHINE = new BlockPos(1, 2, 1);

    private PressExtractorGameTests() {}

    /**
     * Uses stack on the block at MACHINE the given number of times from the north face; the state
     * is read again each pass, so a change between pulls takes effect.
     */
    private static void pull(GameTestHelper helper, Player player, ItemStack stack, int times) {
        BlockPos abs = helper.absolutePos(MACHINE);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(abs), Direction.NORTH, abs, false);
        for (int i = 0; i < times; i++) {
            helper.getLevel().getBlockState(abs).useItemOn(stack, helper.getLevel(), player,
                    InteractionHand.MAIN_HAND, hit);
        }
    }

    /** Dried buds press into resin by hand; cured buds need heat to press into rosin. */
    @GameTest(template = EMPTY)
    public static void pressMakesResinAndHeatedRosin(GameTestHelper helper) {
        helper.setBlock(MACHINE, ModBlocks.PRESS.get());
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);

        ItemStack dried = new ItemStack(ModItems.DRIED_CANNABIS_BUD.get(), 4);
        player.setItemInHand(InteractionHand.MAIN_HAND, dried);
        // Four pulls with four dried buds; the assertion expects the whole stack used and exactly
        // one resin in the inventory.
        pull(helper, player, dried, 4);
        helper.assertTrue(dried.isEmpty() && player.getInventory()
                        .countItem(ModItems.CANNABIS_RESIN.get()) == 1,
                "4 pulls should press 4 dried buds into resin");

        ItemStack cured = new ItemStack(ModItems.CURED_CANNABIS_BUD.get(), 4);
        // Quality 0.9 is set on the buds so the rosin's quality can be compared later.
        cured.set(ModMarket.QUALITY.get(), 0.9F);
        player.setItemInHand(InteractionHand.MAIN_HAND, cured);
        pull(helper, player, cured, 4);
        // With no heat source below the press, four pulls must leave all four cured buds in hand.
        helper.assertTrue(cured.getCount() == 4, "Rosin needs heated plates");

        // A campfire in its default state goes under the press; the next four pulls expect it to
        // count as heat.
        helper.setBlock(MACHINE.below(), Blocks.CAMPFIRE);
        pull(helper, player, cured, 4);
        helper.assertTrue(cured.isEmpty(), "Over a lit campfire the cured buds should press");
        // Searches the raw inventory list for the first rosin stack and falls back to EMPTY, whose
        // missing quality reads as 0 and fails the check.
        ItemStack rosin = player.getInventory().items.stream()
                .filter(s -> s.is(ModItems.CANNABIS_ROSIN.get())).findFirst().orElse(ItemStack.EMPTY);
        // Compared within 0.0001 instead of with == to allow for float rounding.
        helper.assertTrue(Math.abs(rosin.getOrDefault(
                ModMarket.QUALITY.get(), 0F) - 0.9F) < 0.0001,
                "Rosin keeps the buds' quality, got " + rosin);
        helper.succeed();
    }

    /** Ticks the extractor directly, the way a block entity would be ticked. */
    private static void run(GameTestHelper helper, ExtractorBlockEntity machine, int ticks) {
        ServerLevel level = helper.getLevel();
        BlockPos abs = helper.absolutePos(MACHINE);
        for (int i = 0; i < ticks; i++) {
            // The same machine instance and the current state are passed each tick, so slot
            // contents carry over between calls.
            ExtractorBlockEntity.serverTick(level, abs, level.getBlockState(abs), machine);
        }
    }

    /** Three extract tiers take 5/10/20 leaves, fuel and energy; the bigger ones are worth more. */
    @GameTest(template = EMPTY)
    public static void extractorMakesSalviaTiers(GameTestHelper helper) {
        helper.setBlock(MACHINE, ModBlocks.EXTRACTOR.get());
        ExtractorBlockEntity machine =
                (ExtractorBlockEntity) helper.getBlockEntity(MACHINE);

        ItemStack leaves = new ItemStack(ModItems.DRIED_SALVIA_LEAF.get(), 20);
        leaves.set(ModMarket.QUALITY.get(), 0.7F);
        // tiers is asked which extract recipes fit this 20-leaf stack; three are expected.
        helper.assertTrue(ExtractorBlockEntity
                .tiers(helper.getLevel().getRecipeManager(), leaves).size() == 3,
                "Dried salvia should have three extract tiers");

        machine.setItem(ExtractorBlockEntity.INPUT, leaves);
        // 100 ticks with leaves but no fuel and no stored energy must produce nothing.
        run(helper, machine, 100);
        helper.assertTrue(machine.getItem(ExtractorBlockEntity.OUTPUT).isEmpty(), "No fuel, no energy: no extract");

        // Energy capability looked up on the machine's west side; null means none is exposed
        // there.
        IEnergyStorage cable = helper.getLevel().getCapability(Capabilities.EnergyStorage.BLOCK,
                helper.absolutePos(MACHINE), Direction.WEST);
        // receiveEnergy with simulate false really stores the energy, and all 200 FE must be
        // accepted.
        helper.assertTrue(cable != null && cable.receiveEnergy(200, false) == 200,
                "The extractor should take FE");
        // Eight coal as fuel; with energy stored, both inputs are now present.
        machine.setItem(ExtractorBlockEntity.FUEL, new ItemStack(Items.COAL, 8));

        run(helper, machine, 1200); // tier 1: 5 leaves
        ItemStack first = machine.getItem(ExtractorBlockEntity.OUTPUT);
        // The leaf count going from 20 to 15 shows tier one consumes five.
        helper.assertTrue(first.is(ModItems.SALVIA_EXTRACT_5X.get()) && leaves.getCount() == 15,
                "Tier 1 should make 5× from 5 leaves, got " + first);
        helper.assertTrue(Math.abs(first.getOrDefault(
                ModMarket.QUALITY.get(), 0F) - 0.7F) < 0.0001,
                "The extract keeps the leaves' quality");

        // Output is cleared so the next runs start with an empty slot.
        machine.removeItemNoUpdate(ExtractorBlockEntity.OUTPUT);
        // Tier indices here count from zero: 2 selects the 20× extract, which the 15 remaining
        // leaves cannot cover, so 200 ticks must leave the output empty and the count at 15.
        machine.setTier(2);
        run(helper, machine, 200);
        helper.assertTrue(machine.getItem(ExtractorBlockEntity.OUTPUT).isEmpty() && leaves.getCount() == 15,
                "20× needs 20 leaves");
        machine.setTier(1);
        // Index 1 is the 10× tier; 2400 ticks should use ten leaves, taking 15 down to 5.
        run(helper, machine, 2400); // tier 2: 10 leaves
        helper.assertTrue(machine.getItem(ExtractorBlockEntity.OUTPUT).is(ModItems.SALVIA_EXTRACT_10X.get())
                        && leaves.getCount() == 5,
                "Tier 2 should make 10× from 10 leaves, got " + machine.getItem(ExtractorBlockEntity.OUTPUT));

        // Economics: higher extract tiers are worth more than lower ones.
        Map<Item, Double> values = MarketValues.all(helper.getLevel());
        // A missing map entry gives null, which the check below treats as a failure.
        Double five = values.get(ModItems.SALVIA_EXTRACT_5X.get());
        Double twenty = values.get(ModItems.SALVIA_EXTRACT_20X.get());
        // The 20× extract must be worth more than three 5× extracts; for example, if five is 10.0,
        // twenty must exceed 30.0.
        helper.assertTrue(five != null && twenty != null && twenty > 3 * five,
                "Higher tiers should be worth more: " + five + " vs " + twenty);
        helper.succeed();
    }
}
