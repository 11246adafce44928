/*
 * Game tests that chain the mod's machines and check what each stage produces. The first test
 * feeds an ammonia synthesizer and an acidulator water and FE through their block capabilities,
 * ticks them by hand, then checks that the fertilizer mixer accepts their outputs. The second
 * builds a grow room: a dosing controller dosing a water-filled reservoir to its EC target, a pump
 * feeding a tray through a drip line, and a harvester clearing two ripe crops. The tests call
 * regulate, pump and sweep directly instead of waiting for world ticks, so each result can be
 * asserted straight away.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.fertilizer.FertilizerMixerBlockEntity;
import de.pelderix.plantations.content.hydro.PumpBlockEntity;
import de.pelderix.plantations.content.hydro.ReservoirBlockEntity;
import de.pelderix.plantations.content.machine.AcidulatorBlockEntity;
import de.pelderix.plantations.content.machine.AmmoniaSynthesizerBlockEntity;
import de.pelderix.plantations.content.machine.AutoHarvesterBlockEntity;
import de.pelderix.plantations.content.machine.DosingControllerBlockEntity;
import de.pelderix.plantations.content.machine.MachineBlock;
import de.pelderix.plantations.content.machine.MachineBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Machines drive machines: synthesis, acidulation, fertilizer mixing, irrigation,
 * and the zero-touch grow room.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class IndustrialGameTests {

    /**
     * Template name shared by every test here; with the prefix disabled it is used exactly as
     * written.
     */
    private static final String EMPTY = "empty_3x3";

    /**
     * Holds only static tests, so it is never instantiated.
     */
    private IndustrialGameTests() {}

    /** Feeds a machine FE from its west face. */
    private static void power(GameTestHelper helper, BlockPos pos) {
        // Helper positions are relative to the test structure, so the capability is looked up at
        // the absolute position.
        var energy = helper.getLevel().getCapability(Capabilities.EnergyStorage.BLOCK,
                helper.absolutePos(pos), Direction.WEST);
        helper.assertTrue(energy != null, "the machine at " + pos + " takes FE");
        // Pushes up to 40 chunks of 1000 FE and stops once a call accepts nothing. For example, a
        // 10,000 FE buffer takes ten calls and the eleventh returns 0. The cap of 40 stops a
        // machine that never reports full from looping forever.
        for (int i = 0; i < 40 && energy.receiveEnergy(1000, false) > 0; i++) {
            // fill the buffer
        }
    }

    /** Tops up a block's tank from its top face. */
    private static void water(GameTestHelper helper, BlockPos pos, int amount) {
        var tank = helper.getLevel().getCapability(Capabilities.FluidHandler.BLOCK,
                helper.absolutePos(pos), Direction.UP);
        // With EXECUTE, the fill must accept the whole amount, so a partial fill fails the test.
        // The amount must therefore fit the tank's free space.
        helper.assertTrue(tank != null && tank.fill(new FluidStack(Fluids.WATER, amount),
                IFluidHandler.FluidAction.EXECUTE) == amount, "the block at " + pos + " takes water");
    }

    /** Ticks one machine by hand. */
    private static void run(GameTestHelper helper, BlockPos pos, MachineBlockEntity machine, int ticks) {
        ServerLevel level = helper.getLevel();
        BlockPos abs = helper.absolutePos(pos);
        for (int i = 0; i < ticks; i++) {
            // Calls the static server tick directly and re-reads the block state on each pass,
            // driving the machine without the level's own ticking.
            MachineBlockEntity.serverTick(level, abs, level.getBlockState(abs), machine);
        }
    }

    @GameTest(template = EMPTY)
    public static void machinesMakeFertilizerInputs(GameTestHelper helper) {
        // Synthesizer: water + FE -> Urea.
        BlockPos synthesizerPos = new BlockPos(0, 1, 0);
        // The synthesizer writes its output to slot 0, which is checked after 100 ticks with 1000
        // mB of water and a full buffer.
        helper.setBlock(synthesizerPos, ModBlocks.AMMONIA_SYNTHESIZER.get());
        var synthesizer = (AmmoniaSynthesizerBlockEntity) helper.getBlockEntity(synthesizerPos);
        water(helper, synthesizerPos, 1000);
        power(helper, synthesizerPos);
        run(helper, synthesizerPos, synthesizer, 100);
        helper.assertTrue(synthesizer.getItem(0).is(ModItems.UREA.get()),
                "water and FE make Urea, got " + synthesizer.getItem(0));

        // Acidulator: apatite + sulfur + water + FE -> 2 Superphosphate.
        BlockPos acidulatorPos = new BlockPos(2, 1, 0);
        helper.setBlock(acidulatorPos, ModBlocks.ACIDULATOR.get());
        var acidulator = (AcidulatorBlockEntity) helper.getBlockEntity(acidulatorPos);
        // Inputs are set straight into the named slots, bypassing the item capability.
        acidulator.setItem(AcidulatorBlockEntity.APATITE, new ItemStack(ModItems.APATITE.get()));
        acidulator.setItem(AcidulatorBlockEntity.SULFUR, new ItemStack(ModItems.SULFUR.get()));
        water(helper, acidulatorPos, 1000);
        power(helper, acidulatorPos);
        run(helper, acidulatorPos, acidulator, 100);
        // Kept for the mixer check below, so the real product is offered to the mixer.
        var superphosphate = acidulator.getItem(AcidulatorBlockEntity.OUTPUT);
        helper.assertTrue(superphosphate.is(ModItems.SUPERPHOSPHATE.get()) && superphosphate.getCount() == 2,
                "one apatite makes 2 Superphosphate, got " + superphosphate);

        // Mixer: takes urea and superphosphate.
        BlockPos mixerPos = new BlockPos(1, 1, 2);
        helper.setBlock(mixerPos, ModBlocks.FERTILIZER_MIXER.get());
        var mixer = (FertilizerMixerBlockEntity) helper.getBlockEntity(mixerPos);
        // canPlaceItem only asks whether each slot would accept the stack; nothing is inserted and
        // the mixer never runs.
        helper.assertTrue(mixer.canPlaceItem(FertilizerMixerBlockEntity.N, new ItemStack(ModItems.UREA.get()))
                        && mixer.canPlaceItem(FertilizerMixerBlockEntity.P, superphosphate),
                "the mixer takes Urea for N and Superphosphate for P");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void growRoomRunsItself(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();

        // Reservoir + Controller: water in, fertilizer regulated to the EC target.
        BlockPos reservoirPos = new BlockPos(0, 1, 0);
        BlockPos controllerPos = new BlockPos(0, 1, 1);
        helper.setBlock(reservoirPos, ModBlocks.RESERVOIR.get());
        helper.setBlock(controllerPos, ModBlocks.DOSING_CONTROLLER.get());
        // All 8000 mB must fit, because water() asserts a full fill.
        water(helper, reservoirPos, 8000);
        var controller = (DosingControllerBlockEntity) helper.getBlockEntity(controllerPos);

        // The top face is where a hopper above would insert.
        var hopper = level.getCapability(Capabilities.ItemHandler.BLOCK,
                helper.absolutePos(controllerPos), Direction.UP);
        helper.assertTrue(hopper != null, "the controller takes items from hoppers");
        // insertItem returns what it could not take, so an empty result means all 16 were
        // accepted.
        helper.assertTrue(hopper.insertItem(0, new ItemStack(ModItems.GROW_FERTILIZER.get(), 16), false).isEmpty(),
                "fertilizer goes into the controller");
        power(helper, controllerPos);

        var reservoir = (ReservoirBlockEntity) helper.getBlockEntity(reservoirPos);
        // The controller sits directly south of the reservoir. The loop stops as soon as EC
        // reaches the target, and the bound of 30 keeps a controller that never gets there from
        // hanging the test.
        for (int i = 0; i < 30 && reservoir.solution().ec() < controller.ecTarget(); i++) {
            controller.regulate(level);
        }
        helper.assertTrue(reservoir.solution().ec() >= controller.ecTarget(),
                "the controller brings the EC to target, got " + reservoir.solution().ec());

        // Records the fertilizer count so the extra regulate call below can show that nothing more
        // is dosed once on target.
        int left = controller.getItem(DosingControllerBlockEntity.FERTILIZER).getCount();
        controller.regulate(level);
        helper.assertTrue(controller.getItem(DosingControllerBlockEntity.FERTILIZER).getCount() == left,
                "on target, no more fertilizer is used");

        // Pump + drip line + tray: the pump feeds the tray with the crop on it.
        BlockPos pumpPos = new BlockPos(1, 1, 0);
        // Pump, drip line and tray form a straight southward line from z=0 to z=2, with a ripe
        // cannabis plant on the tray.
        helper.setBlock(pumpPos, ModBlocks.PUMP.get());
        helper.setBlock(new BlockPos(1, 1, 1), ModBlocks.DRIP_LINE.get());
        helper.setBlock(new BlockPos(1, 1, 2), ModBlocks.HYDRO_TRAY.get());
        helper.setBlock(new BlockPos(1, 2, 2), ModBlocks.CANNABIS.get().getStateForAge(7));
        // And one soil crop for the harvester to sweep.
        helper.setBlock(new BlockPos(2, 1, 2),
                Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));
        // Ripe wheat sits on wet farmland beside the tray, giving the harvester a second,
        // soil-grown target.
        helper.setBlock(new BlockPos(2, 2, 2),
                Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7));
        power(helper, pumpPos);
        var pump = (PumpBlockEntity) helper.getBlockEntity(pumpPos);
        // With one tray on the line, a return value of 1 is expected.
        helper.assertTrue(pump.pump(level) == 1, "the pump feeds the tray");

        // Harvester above the pump: both ripe crops are picked and replanted.
        BlockPos harvesterPos = new BlockPos(1, 2, 0);
        // Placed above the pump and facing south, it must reach both plants at z=2, in columns x=1
        // and x=2.
        helper.setBlock(harvesterPos, ModBlocks.AUTO_HARVESTER.get().defaultBlockState()
                .setValue(MachineBlock.FACING, Direction.SOUTH)); // faces the target
        power(helper, harvesterPos);
        var harvester = (AutoHarvesterBlockEntity) helper.getBlockEntity(harvesterPos);
        // sweep returns how many plants it picked.
        int harvested = harvester.sweep(level);
        helper.assertTrue(harvested == 2, "the harvester picks both ripe plants, got " + harvested);
        // Age 0 on both plants shows that each was replanted rather than removed.
        helper.assertBlockProperty(new BlockPos(1, 2, 2), CropBlock.AGE, 0);
        helper.assertBlockProperty(new BlockPos(2, 2, 2), CropBlock.AGE, 0);
        // Check by type, not by slot.
        boolean buds = false;
        boolean wheat = false;
        // Every slot is scanned because the slot each drop lands in is not fixed.
        for (int i = 0; i < harvester.getContainerSize(); i++) {
            buds |= harvester.getItem(i).is(ModItems.FRESH_CANNABIS_BUD.get());
            wheat |= harvester.getItem(i).is(Items.WHEAT);
        }
        helper.assertTrue(buds && wheat, "buds and wheat end up in the harvester");
        // A second sweep must find nothing, since the replanted plants start at age 0.
        helper.assertTrue(harvester.sweep(level) == 0, "replanted plants aren't ripe");
        // The cannabis really is growing again.
        helper.assertTrue(level.getBlockState(helper.absolutePos(new BlockPos(1, 2, 2))).getBlock()
                != Blocks.AIR, "the cannabis was replanted");
        helper.succeed();
    }
}
