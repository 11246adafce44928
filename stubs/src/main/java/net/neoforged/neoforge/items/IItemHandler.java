// Stand-in for NeoForge's IItemHandler (the real one is not available here).
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/** Slots of stacks that automation inserts into and extracts from. */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Returns what did not fit; simulate leaves the handler unchanged. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
