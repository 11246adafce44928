/*
 * Stores the reservoir's NutrientSolution as a single value that is replaced on every change.
 * Filling through waterInlet, dissolve and draw each assign a new solution and mark the entity
 * changed. The solution is saved as six doubles, and pH falls back to neutral when its key is
 * absent.
 */
package de.pelderix.plantations.content.hydro;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.logic.soil.NutrientSolution;
import de.pelderix.plantations.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Holds the mixed nutrient solution itself rather than a fluid; pumps draw
 * their doses from it.
 */
public class ReservoirBlockEntity extends BlockEntity implements Inspectable {

    public static final int CAPACITY = 16_000;

    /**
     * The reservoir holds EMPTY until it is filled or loaded from saved data.
     */
    private NutrientSolution solution = NutrientSolution.EMPTY;

    /** Water-only inlet: water goes in, nothing can be drained out. */
    private final IFluidHandler waterInlet = new IFluidHandler() {
        @Override public int getTanks() { return 1; }

        // Reports the stored water, rounded down, as plain water, so fluid tools see the level
        // even though the mix also carries nutrients.
        @Override
        public FluidStack getFluidInTank(int tank) {
            return new FluidStack(Fluids.WATER, (int) solution.water());
        }

        @Override public int getTankCapacity(int tank) { return CAPACITY; }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return stack.is(Fluids.WATER);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (!resource.is(Fluids.WATER)) return 0;
            // Only the free space is accepted: with 15,500 stored and 1,000 offered, 500 is
            // accepted. If water ever exceeded CAPACITY the difference would be negative, which
            // the final Math.max turns into 0.
            int accepted = (int) Math.min(resource.getAmount(), CAPACITY - solution.water());
            if (accepted > 0 && action.execute()) {
                solution = solution.addWater(accepted);
                setChanged();
            }
            return Math.max(0, accepted);
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // Both drain methods return empty, so no container can take solution out.
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return FluidStack.EMPTY;
        }
    };

    public ReservoirBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RESERVOIR.get(), pos, state);
    }

    public IFluidHandler waterInlet() {
        return waterInlet;
    }

    public NutrientSolution solution() {
        return solution;
    }

    public void dissolve(Amendment amendment) {
        solution = solution.dissolve(amendment);
        setChanged();
    }

    /** Pump end: removes this many mB and returns what leaves with them. */
    public NutrientSolution.Dose draw(double mb) {
        // The solution splits into the dose that leaves and the rest, and the reservoir keeps only
        // the rest.
        NutrientSolution.Draw d = solution.draw(mb);
        solution = d.rest();
        setChanged();
        return d.dose();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putDouble("water", solution.water());
        tag.putDouble("n", solution.n());
        tag.putDouble("p", solution.p());
        tag.putDouble("k", solution.k());
        tag.putDouble("salts", solution.salts());
        tag.putDouble("ph", solution.ph());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing numeric keys read as 0.0. A missing ph uses NEUTRAL_PH instead, because 0 would
        // mean pH 0.
        solution = new NutrientSolution(
                tag.getDouble("water"), tag.getDouble("n"), tag.getDouble("p"),
                tag.getDouble("k"), tag.getDouble("salts"),
                tag.contains("ph") ? tag.getDouble("ph") : NutrientSolution.NEUTRAL_PH);
    }

    @Override
    public void inspect(List<Component> lines) {
        // Shows the same text as the block's right-click status.
        lines.add(ReservoirBlock.status(solution()));
    }
}
