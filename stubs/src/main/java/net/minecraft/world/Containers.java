// Stand-in for Minecraft's Containers (the real one is not available here).
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Spills container contents into the level. */
public final class Containers {
    private Containers() {}

    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), container.getItem(i));
        }
    }

    public static void dropContents(Level level, BlockPos pos, Iterable<ItemStack> stacks) {
        for (ItemStack stack : stacks) dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
    }

    /** Drops the stack (a copy; the stack is emptied) as an item entity at a random spot in the block. */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) return;
        ItemEntity entity = new ItemEntity(level, x + 0.1 + level.random.nextDouble() * 0.8, y + 0.1 + level.random.nextDouble() * 0.8,
                z + 0.1 + level.random.nextDouble() * 0.8, stack.copyAndClear());
        level.addFreshEntity(entity);
    }
}
