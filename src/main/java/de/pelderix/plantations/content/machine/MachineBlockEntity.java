package de.pelderix.plantations.content.machine;

import de.pelderix.plantations.content.Inspectable;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * Base of the powered machines: item slots, an FE buffer, an optional water tank and a progress
 * counter. Subclasses name their input and output slots and do one tick of work in
 * {@link #work}; {@link #serverTick} runs it and lights the block while it works. Hoppers put
 * inputs in from the top and sides and take outputs from below. Machines have no screen: the
 * block hands out outputs and shows {@link #status}.
 */
public abstract class MachineBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer, Inspectable {

    /** FE accepted from outside per call. */
    public static final int MAX_RECEIVE = 1000;

    protected NonNullList<ItemStack> items;
    protected final Buffer energy;
    /** The water tank; null for machines without water. */
    @Nullable
    protected final FluidTank water;
    protected int progress;

    protected MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int slots,
                                 int energyCapacity, int waterCapacity) {
        super(type, pos, state);
        this.items = NonNullList.withSize(slots, ItemStack.EMPTY);
        this.energy = new Buffer(energyCapacity);
        this.water = waterCapacity <= 0 ? null : new FluidTank(waterCapacity, stack -> stack.is(Fluids.WATER)) {
            @Override
            protected void onContentsChanged() {
                setChanged();
            }
        };
    }

    /** Slots that take inputs (through the top and sides). */
    protected abstract int[] inputs();

    /** Slots that hold products (taken from below or by hand). */
    protected abstract int[] outputs();

    /** One tick of work; returns whether the machine worked this tick. */
    protected abstract boolean work(Level level);

    /** One line on the machine's state for the player. */
    public abstract Component status();

    @Override
    protected abstract Component getDefaultName();

    public static void serverTick(Level level, BlockPos pos, BlockState state, MachineBlockEntity machine) {
        boolean worked = machine.work(level);
        // Only write the block state when LIT actually changes.
        if (state.hasProperty(MachineBlock.LIT) && state.getValue(MachineBlock.LIT) != worked) {
            level.setBlock(pos, state.setValue(MachineBlock.LIT, worked), Block.UPDATE_ALL);
        }
    }

    public IEnergyStorage energy() {
        return energy;
    }

    @Nullable
    public FluidTank water() {
        return water;
    }

    /** Whether the output slots have room for the whole stack. */
    protected boolean fits(ItemStack stack) {
        int room = 0;
        for (int slot : outputs()) {
            ItemStack out = items.get(slot);
            if (out.isEmpty()) {
                room += stack.getMaxStackSize();
            } else if (ItemStack.isSameItemSameComponents(out, stack)) {
                room += out.getMaxStackSize() - out.getCount();
            }
        }
        return room >= stack.getCount();
    }

    /** Puts the stack into the output slots, topping up matching stacks first; returns what did not fit. */
    protected ItemStack store(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (int slot : outputs()) {
            ItemStack out = items.get(slot);
            if (!out.isEmpty() && ItemStack.isSameItemSameComponents(out, rest)) {
                int moved = Math.min(rest.getCount(), out.getMaxStackSize() - out.getCount());
                out.grow(moved);
                rest.shrink(moved);
            }
        }
        for (int slot : outputs()) {
            if (rest.isEmpty()) break;
            if (items.get(slot).isEmpty()) {
                items.set(slot, rest.split(rest.getMaxStackSize()));
            }
        }
        setChanged();
        return rest;
    }

    /** Empties the output slots and returns what was in them. */
    public NonNullList<ItemStack> takeOutputs() {
        NonNullList<ItemStack> taken = NonNullList.create();
        for (int slot : outputs()) {
            if (!items.get(slot).isEmpty()) {
                taken.add(items.get(slot));
                items.set(slot, ItemStack.EMPTY);
            }
        }
        if (!taken.isEmpty()) setChanged();
        return taken;
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return side == Direction.DOWN ? outputs() : inputs();
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) {
        return side != Direction.DOWN && canPlaceItem(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        return side == Direction.DOWN;
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    /** Machines have no screen of their own. */
    @Override
    @Nullable
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return null;
    }

    @Override
    public void inspect(List<Component> lines) {
        lines.add(status());
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.put("energy", energy.serializeNBT(registries));
        if (water != null) {
            tag.put("water", water.writeToNBT(registries, new CompoundTag()));
        }
        tag.putInt("progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        if (tag.contains("energy")) {
            energy.deserializeNBT(registries, tag.get("energy"));
        }
        if (water != null) {
            water.readFromNBT(registries, tag.getCompound("water"));
        }
        progress = tag.getInt("progress");
    }

    /** The FE buffer: takes up to {@link #MAX_RECEIVE} a call from outside, gives nothing back. */
    protected final class Buffer extends EnergyStorage {

        Buffer(int capacity) {
            super(capacity, MAX_RECEIVE, 0);
        }

        /** Takes the amount for the machine's own work; nothing is drawn if it is not all there. */
        public boolean draw(int amount) {
            if (energy < amount) {
                return false;
            }
            energy -= amount;
            setChanged();
            return true;
        }

        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            int received = super.receiveEnergy(toReceive, simulate);
            if (received > 0 && !simulate) {
                setChanged();
            }
            return received;
        }
    }
}
