// Stand-in for Minecraft's Inventory (the real one is not available here).
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A player's 36 main slots (0-8 the hotbar), 4 armour slots and the off hand. */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public Component getDisplayName() { return Component.translatable("container.inventory"); }

    public ItemStack getSelected() { return items.get(selected); }

    /** Puts the whole stack into matching stacks, then empty main slots; false (and what is left stays in the stack) when it does not fit. */
    public boolean add(ItemStack stack) {
        // Unlike Minecraft's Inventory, this stub fills any matching main slot in order without
        // preferring the selected or off-hand slot, and it returns true only when the whole stack
        // fits, where Minecraft returns true once any part is taken.
        if (stack.isEmpty()) return false;
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack in = items.get(i);
            if (!in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)) {
                int moved = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                if (moved > 0) {
                    in.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.split(stack.getMaxStackSize()));
            }
        }
        return stack.isEmpty();
    }

    /** Adds the stack, dropping what does not fit. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack) && !stack.isEmpty()) player.drop(stack, false);
    }

    public int findSlotMatchingItem(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty() && ItemStack.isSameItemSameComponents(stack, items.get(i))) return i;
        }
        return -1;
    }

    public boolean contains(ItemStack stack) {
        return compartments.stream().flatMap(List::stream).anyMatch(s -> !s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack));
    }

    @Override
    public int countItem(Item item) {
        return compartments.stream().flatMap(List::stream).filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    private NonNullList<ItemStack> listFor(int slot) {
        return slot < INVENTORY_SIZE ? items : slot < INVENTORY_SIZE + 4 ? armor : offhand;
    }

    private int indexFor(int slot) { return slot < INVENTORY_SIZE ? slot : slot < INVENTORY_SIZE + 4 ? slot - INVENTORY_SIZE : slot - INVENTORY_SIZE - 4; }

    @Override
    public int getContainerSize() { return INVENTORY_SIZE + 5; }

    @Override
    public boolean isEmpty() { return compartments.stream().flatMap(List::stream).allMatch(ItemStack::isEmpty); }

    @Override
    public ItemStack getItem(int slot) { return listFor(slot).get(indexFor(slot)); }

    @Override
    public ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(listFor(slot), indexFor(slot), amount); }

    @Override
    public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(listFor(slot), indexFor(slot)); }

    @Override
    public void setItem(int slot, ItemStack stack) { listFor(slot).set(indexFor(slot), stack); }

    /**
     * Empty in this stub, while Minecraft's Inventory counts each change.
     */
    @Override
    public void setChanged() {}

    /**
     * Minecraft checks that the player is not removed and is within eight blocks, but this stub
     * only compares the player and requires it to be alive.
     */
    @Override
    public boolean stillValid(Player player) { return player == this.player && player.isAlive(); }

    @Override
    public void clearContent() { compartments.forEach(List::clear); }
}
