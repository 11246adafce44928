// Stand-in for NeoForge's SidedInvWrapper (the real one is not available here).
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/** The slots a worldly container opens to one side, as an item handler. */
public class SidedInvWrapper implements IItemHandlerModifiable {
    private final WorldlyContainer inv;
    private final Direction side;
    private final InvWrapper whole;

    public SidedInvWrapper(WorldlyContainer inv, Direction side) {
        this.inv = inv;
        this.side = side;
        this.whole = new InvWrapper(inv);
    }

    /**
     * An index at or past the face's slot count throws ArrayIndexOutOfBoundsException here;
     * NeoForge's wrapper maps it to no slot and answers with an empty stack or a refusal.
     */
    private int slot(int index) { return inv.getSlotsForFace(side)[index]; }

    @Override
    public int getSlots() { return inv.getSlotsForFace(side).length; }

    @Override
    public ItemStack getStackInSlot(int index) { return inv.getItem(slot(index)); }

    @Override
    public ItemStack insertItem(int index, ItemStack stack, boolean simulate) {
        int slot = slot(index);
        return inv.canPlaceItemThroughFace(slot, stack, side) ? whole.insertItem(slot, stack, simulate) : stack;
    }

    @Override
    public ItemStack extractItem(int index, int amount, boolean simulate) {
        int slot = slot(index);
        return inv.canTakeItemThroughFace(slot, inv.getItem(slot), side) ? whole.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
    }

    @Override
    public void setStackInSlot(int index, ItemStack stack) { inv.setItem(slot(index), stack); }

    @Override
    public int getSlotLimit(int index) { return inv.getMaxStackSize(); }

    @Override
    public boolean isItemValid(int index, ItemStack stack) {
        int slot = slot(index);
        return inv.canPlaceItemThroughFace(slot, stack, side) && inv.canPlaceItem(slot, stack);
    }
}
