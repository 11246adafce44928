// Stand-in for Minecraft's Container (the real one is not available here).
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/** Numbered slots of stacks. */
public interface Container {
    int DEFAULT_DISTANCE_BUFFER = 4;

    int getContainerSize();

    boolean isEmpty();

    ItemStack getItem(int slot);

    ItemStack removeItem(int slot, int amount);

    ItemStack removeItemNoUpdate(int slot);

    void setItem(int slot, ItemStack stack);

    void setChanged();

    boolean stillValid(Player player);

    void clearContent();

    default int getMaxStackSize() { return 99; }

    default int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }

    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }

    default void startOpen(Player player) {}

    default void stopOpen(Player player) {}

    default int countItem(Item item) {
        int count = 0;
        for (int i = 0; i < getContainerSize(); i++) {
            if (getItem(i).is(item)) count += getItem(i).getCount();
        }
        return count;
    }

    /** A block entity's container stays usable while it is in place and the player is within reach. */
    static boolean stillValidBlockEntity(BlockEntity be, Player player) { return stillValidBlockEntity(be, player, DEFAULT_DISTANCE_BUFFER); }

    static boolean stillValidBlockEntity(BlockEntity be, Player player, float buffer) {
        if (be.getLevel() == null || be.getLevel().getBlockEntity(be.getBlockPos()) != be) return false;
        // The reach is a fixed 4.5 plus the buffer, measured to the block's centre; Minecraft uses
        // the player's block interaction range instead.
        double reach = 4.5 + buffer;
        return player.distanceToSqr(Vec3.atCenterOf(be.getBlockPos())) <= reach * reach;
    }
}
