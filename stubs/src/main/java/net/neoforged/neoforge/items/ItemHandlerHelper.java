// Stand-in for NeoForge's ItemHandlerHelper (the real one is not available here).
package net.neoforged.neoforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}

    /** Inserts into the slots in order; returns what is left. */
    public static ItemStack insertItem(IItemHandler handler, ItemStack stack, boolean simulate) {
        for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) stack = handler.insertItem(i, stack, simulate);
        return stack;
    }

    /** Inserts into matching stacks first, then empty slots; returns what is left. */
    public static ItemStack insertItemStacked(IItemHandler handler, ItemStack stack, boolean simulate) {
        if (handler == null || stack.isEmpty()) return stack;
        for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) {
            if (ItemStack.isSameItemSameComponents(handler.getStackInSlot(i), stack)) stack = handler.insertItem(i, stack, simulate);
        }
        for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) {
            if (handler.getStackInSlot(i).isEmpty()) stack = handler.insertItem(i, stack, simulate);
        }
        return stack;
    }

    /** Puts the stack in the player's inventory and drops what does not fit. */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        if (stack.isEmpty() || player.level().isClientSide) return;
        player.getInventory().placeItemBackInInventory(stack);
    }
}
