// Stand-in for NeoForge's FluidTank (the real one is not available here).
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.Predicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** One tank of a capacity that takes the fluids the validator allows. */
public class FluidTank implements IFluidHandler {
    protected Predicate<FluidStack> validator;
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity) { this(capacity, e -> true); }

    public FluidTank(int capacity, Predicate<FluidStack> validator) {
        this.capacity = capacity;
        this.validator = validator;
    }

    public FluidStack getFluid() { return fluid; }

    public int getFluidAmount() { return fluid.getAmount(); }

    public int getSpace() { return Math.max(0, capacity - fluid.getAmount()); }

    public boolean isEmpty() { return fluid.isEmpty(); }

    public boolean isFluidValid(FluidStack stack) { return validator.test(stack); }

    @Override
    public int getTanks() { return 1; }

    @Override
    public FluidStack getFluidInTank(int tank) { return fluid; }

    @Override
    public int getTankCapacity(int tank) { return capacity; }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) { return isFluidValid(stack); }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        // Fluids match by type alone because this stub's FluidStack has no components, whereas
        // NeoForge's FluidTank also requires equal components to fill or drain.
        if (resource.isEmpty() || !isFluidValid(resource) || !fluid.isEmpty() && !FluidStack.isSameFluid(fluid, resource)) return 0;
        int filled = Math.min(getSpace(), resource.getAmount());
        if (action.execute() && filled > 0) {
            if (fluid.isEmpty()) fluid = resource.copyWithAmount(filled);
            else fluid.grow(filled);
            onContentsChanged();
        }
        return filled;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return resource.isEmpty() || !FluidStack.isSameFluid(resource, fluid) ? FluidStack.EMPTY : drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(maxDrain, fluid.getAmount());
        if (drained <= 0) return FluidStack.EMPTY;
        FluidStack out = fluid.copyWithAmount(drained);
        if (action.execute()) {
            fluid.shrink(drained);
            if (fluid.isEmpty()) fluid = FluidStack.EMPTY;
            onContentsChanged();
        }
        return out;
    }

    protected void onContentsChanged() {}

    public FluidTank readFromNBT(HolderLookup.Provider registries, CompoundTag tag) {
        fluid = tag.contains("Fluid") ? FluidStack.CODEC.parse(NbtOps.INSTANCE, tag.get("Fluid")).result().orElse(FluidStack.EMPTY) : FluidStack.EMPTY;
        return this;
    }

    public CompoundTag writeToNBT(HolderLookup.Provider registries, CompoundTag tag) {
        if (!fluid.isEmpty()) tag.put("Fluid", FluidStack.CODEC.encodeStart(NbtOps.INSTANCE, fluid).getOrThrow());
        return tag;
    }
}
