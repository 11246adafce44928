// Stand-in for NeoForge's RangedWrapper (the real one is not available here).
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/** Slots min..max-1 of another handler. */
public class RangedWrapper implements IItemHandlerModifiable {
    private final IItemHandlerModifiable handler;
    private final int min;
    private final int max;

    public RangedWrapper(IItemHandlerModifiable handler, int minSlot, int maxSlotExclusive) {
        this.handler = handler;
        this.min = minSlot;
        this.max = maxSlotExclusive;
    }

    @Override
    public int getSlots() { return max - min; }

    /**
     * No range check is made here, so any slot is offset and passed on, whereas NeoForge's
     * RangedWrapper gives empty or no-op results outside min..max-1.
     */
    @Override
    public ItemStack getStackInSlot(int slot) { return handler.getStackInSlot(slot + min); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return handler.insertItem(slot + min, stack, simulate); }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) { return handler.extractItem(slot + min, amount, simulate); }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) { handler.setStackInSlot(slot + min, stack); }

    @Override
    public int getSlotLimit(int slot) { return handler.getSlotLimit(slot + min); }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return handler.isItemValid(slot + min, stack); }
}
