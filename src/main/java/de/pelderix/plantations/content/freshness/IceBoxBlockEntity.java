/*
 * Keeps 27 stacks and, on a fixed tick interval, passes each one to Freshness.preserve with the
 * interval, the slowdown share and the current game time. It marks itself changed only when some
 * stack changed. Saving and loading store the slot list through ContainerHelper. Opening it gives
 * the vanilla three-row chest menu.
 */
package de.pelderix.plantations.content.freshness;

import de.pelderix.plantations.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A 27-slot chest that keeps fresh produce fresh longer: every second it moves the harvest stamp
 * of each stored perishable forward by three quarters of that second, so produce wilts at a
 * quarter of the rate.
 */
public class IceBoxBlockEntity extends BaseContainerBlockEntity {
    public static final int SIZE = 27;

    /** Share of the elapsed time given back to stored produce. */
    public static final double SLOWDOWN = 0.75;

    /**
     * Ticks between preserve passes; 20 ticks is one second.
     */
    private static final long INTERVAL = 20L;

    private NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);

    public IceBoxBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ICE_BOX.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, IceBoxBlockEntity box) {
        // Runs only on game times divisible by 20, so every box in the world works on the same
        // ticks.
        if (level.getGameTime() % INTERVAL != 0) return;
        boolean changed = false;
        for (ItemStack stack : box.items) {
            // |= rather than || so that every stack is preserved even after one has already
            // reported a change.
            changed |= Freshness.preserve(stack, INTERVAL, SLOWDOWN, level.getGameTime());
        }
        // A save is requested only when a stack actually changed.
        if (changed) box.setChanged();
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.plantations.ice_box");
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return ChestMenu.threeRows(containerId, inventory, this);
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A fresh empty list first, so slots missing from the tag load as empty instead of keeping
        // old items.
        items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
    }
}
