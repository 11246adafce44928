// Stand-in for NeoForge's InvWrapper (the real one is not available here).
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/** A container seen as an item handler (respecting canPlaceItem). */
public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }

    @Override
    public int getSlots() { return inv.getContainerSize(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return inv.getItem(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty() || !inv.canPlaceItem(slot, stack)) return stack;
        ItemStack existing = inv.getItem(slot);
        if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(stack, existing)) return stack;
        int room = Math.min(stack.getMaxStackSize(), getSlotLimit(slot)) - existing.getCount();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.getCount());
        // Only growing an existing stack calls setChanged here; filling an empty slot relies on
        // setItem alone, while NeoForge's InvWrapper calls setChanged in both cases.
        if (!simulate) {
            if (existing.isEmpty()) inv.setItem(slot, stack.copyWithCount(moved));
            else {
                existing.grow(moved);
                inv.setChanged();
            }
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = inv.getItem(slot);
        if (amount <= 0 || existing.isEmpty()) return ItemStack.EMPTY;
        int taken = Math.min(amount, existing.getCount());
        if (simulate) return existing.copyWithCount(taken);
        ItemStack out = inv.removeItem(slot, taken);
        inv.setChanged();
        return out;
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) { inv.setItem(slot, stack); }

    @Override
    public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return inv.canPlaceItem(slot, stack); }
}
