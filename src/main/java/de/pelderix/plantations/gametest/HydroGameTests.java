package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.hydro.PumpBlockEntity;
import de.pelderix.plantations.content.hydro.ReservoirBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilAmendments;
import de.pelderix.plantations.soil.SoilBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Tests register under the plantations namespace and use the empty_3x3 template name without a
 * class prefix.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class HydroGameTests {
    private static final String EMPTY = "empty_3x3";

    private HydroGameTests() {
    }

    /**
     * The loop: the reservoir takes water from pipes, mixes an application, the pump pays FE and doses the trays,
     * and the reservoir runs empty after the fair number of doses.
     */
    @GameTest(template = EMPTY)
    public static void hydroSetupRunsUntilTheReservoirIsEmpty(GameTestHelper helper) {
        BlockPos reservoirPos = new BlockPos(0, 1, 0);
        BlockPos pumpPos = new BlockPos(1, 1, 0);
        helper.setBlock(reservoirPos, ModBlocks.RESERVOIR.get());
        helper.setBlock(pumpPos, ModBlocks.PUMP.get());

        // a drip line run with two trays along it
        helper.setBlock(new BlockPos(2, 1, 0), ModBlocks.DRIP_LINE.get());
        helper.setBlock(new BlockPos(2, 1, 1), ModBlocks.DRIP_LINE.get());
        helper.setBlock(new BlockPos(1, 1, 1), ModBlocks.HYDRO_TRAY.get());
        helper.setBlock(new BlockPos(2, 1, 2), ModBlocks.HYDRO_TRAY.get());

        ServerLevel level = helper.getLevel();

        // pipes fill the reservoir through its fluid capability
        IFluidHandler pipe = level.getCapability(Capabilities.FluidHandler.BLOCK, helper.absolutePos(reservoirPos), Direction.UP);
        // The fill must accept the whole 2000 mB, since the round count below depends on it.
        helper.assertTrue(pipe != null && pipe.fill(new FluidStack(Fluids.WATER, 2000), IFluidHandler.FluidAction.EXECUTE) == 2000,
                "the reservoir takes water from pipes");

        // hand-mix: two grow applications into the installed reservoir
        ReservoirBlockEntity reservoir = (ReservoirBlockEntity) helper.getBlockEntity(reservoirPos);
        for (int i = 0; i < 2; i++) {
            reservoir.dissolve(SoilAmendments.of(new ItemStack(ModItems.GROW_FERTILIZER.get())));
        }
        helper.assertTrue(reservoir.solution().ec() > 0, "the solution has an EC");

        // charge the pump with FE until it is full
        IEnergyStorage cable = level.getCapability(Capabilities.EnergyStorage.BLOCK, helper.absolutePos(pumpPos), Direction.EAST);
        helper.assertTrue(cable != null, "the pump takes FE");
        // receiveEnergy returns 0 only once the pump is full, so the loop leaves it at full
        // charge.
        while (cable.receiveEnergy(400, false) > 0) {
        }

        PumpBlockEntity pump = (PumpBlockEntity) helper.getBlockEntity(pumpPos);
        List<SoilBlockEntity> trays = pump.media(level);
        helper.assertTrue(trays.size() == 2, "both trays are on the drip line network, got " + trays.size());

        // pump until the reservoir is empty, resetting the trays' moisture between rounds
        int rounds = 0;
        // The 20-round cap keeps the test from looping forever if the water never drops.
        while (reservoir.solution().water() > 0 && rounds < 20) {
            int fed = pump.pump(level);
            helper.assertTrue(fed > 0, "the pump should keep feeding while there is solution");
            // Moisture is set back to 30 each round, so a tray's moisture from the last dose does
            // not carry into the next round.
            trays.forEach(tray -> tray.setSoil(tray.soil().withMoisture(30)));
            rounds++;
        }
        // 2000 mB in 250 mB doses over 2 trays: four cycles
        helper.assertTrue(reservoir.solution().water() <= 0, "the reservoir should run empty, left " + reservoir.solution().water());
        // 2000 mB / (250 mB x 2 trays) = 4 rounds.
        helper.assertTrue(rounds == 4, "2000 mB in 250 mB doses for 2 trays is 4 rounds, took " + rounds);

        // empty means empty
        helper.assertTrue(pump.pump(level) == 0, "an empty reservoir feeds nothing");

        // the nutrients arrived where the plants are
        for (SoilBlockEntity tray : trays) {
            helper.assertTrue(tray.soil().n() > 0, "the trays got nitrogen from the solution, N " + tray.soil().n());
        }
        // eight doses ran
        helper.assertTrue(pump.energy().getEnergyStored() == 30400,
                "eight doses cost eight times the dose energy");

        helper.succeed();
    }

}
