/*
 * Stores the seed bank's 27 stacks on the block entity, building on BaseContainerBlockEntity for
 * container access and on ContainerHelper for saving and loading. canPlaceItem applies isSeed, the
 * same test SeedBankMenu's slots call, so hoppers and the menu follow one seed rule. createMenu
 * opens SeedBankMenu over this entity, so the menu edits these stacks directly.
 */
package de.pelderix.plantations.content.seedbank;

import de.pelderix.plantations.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.Tags;

/** The seed bank's 27 slots. Only seeds (the c:seeds tag) go in, by hand, hopper or pipe. */
public class SeedBankBlockEntity extends BaseContainerBlockEntity {
    public static final int SIZE = 27;

    private NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);

    public SeedBankBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SEED_BANK.get(), pos, state);
    }

    /** Whether a stack may be stored: seeds only. */
    public static boolean isSeed(ItemStack stack) {
        return stack.is(Tags.Items.SEEDS);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return isSeed(stack);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.plantations.seed_bank");
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        // The list is replaced outright, so it must hold SIZE entries for every slot index up to
        // getContainerSize to stay valid.
        this.items = items;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new SeedBankMenu(containerId, inventory, this);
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
        // A fresh empty list before loading clears slots the tag does not mention, since
        // loadAllItems only fills the slots it finds saved.
        items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
    }
}
