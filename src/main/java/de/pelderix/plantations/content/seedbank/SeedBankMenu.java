package de.pelderix.plantations.content.seedbank;

import de.pelderix.plantations.registry.ModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The seed bank's menu: its 27 seed slots in three rows, then the player's inventory. The layout
 * matches SeedBankScreen's 186 px tall texture, which keeps a trait strip between the two.
 */
public class SeedBankMenu extends AbstractContainerMenu {

    private final Container bank;

    /** Client side: an empty stand-in container, filled by the server's slot updates. */
    public SeedBankMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(SeedBankBlockEntity.SIZE));
    }

    public SeedBankMenu(int containerId, Inventory inventory, Container bank) {
        super(ModMenus.SEED_BANK.get(), containerId);
        checkContainerSize(bank, SeedBankBlockEntity.SIZE);
        this.bank = bank;
        bank.startOpen(inventory.player);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(bank, col + row * 9, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return SeedBankBlockEntity.isSeed(stack);
                    }
                });
            }
        }
        // The inventory label sits at y 92, so the inventory starts at 104 and the hotbar at 162.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 104 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 162));
        }
    }

    /** Shift-click moves seeds into the bank and anything from the bank into the inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < SeedBankBlockEntity.SIZE
                ? moveItemStackTo(stack, SeedBankBlockEntity.SIZE, slots.size(), true)
                : SeedBankBlockEntity.isSeed(stack) && moveItemStackTo(stack, 0, SeedBankBlockEntity.SIZE, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return bank.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        bank.stopOpen(player);
    }
}
