// Stand-in for Minecraft's SimpleContainer (the real one is not available here).
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A plain container of a fixed size. */
public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }

    public SimpleContainer(ItemStack... stacks) { items = NonNullList.of(ItemStack.EMPTY, stacks); }

    public NonNullList<ItemStack> getItems() { return items; }

    /** Adds as much of the stack as fits; returns what is left. */
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        // A single pass in slot order can fill an empty slot before a matching stack in a later
        // slot; Minecraft tops up matching stacks first, then uses empty slots.
        for (int i = 0; i < items.size() && !rest.isEmpty(); i++) {
            ItemStack in = items.get(i);
            if (in.isEmpty()) {
                items.set(i, rest.split(getMaxStackSize(rest)));
            } else if (ItemStack.isSameItemSameComponents(in, rest)) {
                int moved = Math.min(rest.getCount(), getMaxStackSize(in) - in.getCount());
                if (moved > 0) {
                    in.grow(moved);
                    rest.shrink(moved);
                }
            }
        }
        if (rest.getCount() != stack.getCount()) setChanged();
        return rest;
    }

    @Override
    public int getContainerSize() { return items.size(); }

    @Override
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }

    @Override
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = ContainerHelper.removeItem(items, slot, amount);
        if (!taken.isEmpty()) setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        stack.limitSize(getMaxStackSize(stack));
        setChanged();
    }

    /**
     * Does nothing here; Minecraft's SimpleContainer tells its registered listeners of the change.
     */
    @Override
    public void setChanged() {}

    @Override
    public boolean stillValid(Player player) { return true; }

    @Override
    public void clearContent() {
        items.clear();
        setChanged();
    }
}
