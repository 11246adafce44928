/*
 * Menu for the extractor screen. It has three block slots (input, fuel and output), then the 27
 * main-inventory slots and the 9 hotbar slots, plus six synced data values. Energy, progress and
 * tier are read from the ContainerData, and a tier button writes its choice back into it. On the
 * server the menu is built with the container and data passed to the four-argument constructor. On
 * the client both start blank and are filled from the server. Placement checks and stillValid go
 * to the extractor container.
 */
package de.pelderix.plantations.content.extractor;

import de.pelderix.plantations.registry.ModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The extractor's menu: input, fuel and output slots and the player's inventory. Buttons 0 to 2
 * pick the tier.
 */
public class ExtractorMenu extends AbstractContainerMenu {

    /**
     * Menu indices below SLOTS are the block slots; the player's inventory starts at index 3,
     * which quickMoveStack relies on.
     */
    private static final int SLOTS = 3;

    private final Container extractor;
    private final ContainerData data;

    /** Client side: empty stand-ins, filled by the server's updates. */
    public ExtractorMenu(int containerId, Inventory inventory) {
        // The data count of 6 must match what the four-argument constructor checks and what the
        // server sends.
        this(containerId, inventory, new SimpleContainer(SLOTS), new SimpleContainerData(6));
    }

    public ExtractorMenu(int containerId, Inventory inventory, Container extractor, ContainerData data) {
        super(ModMenus.EXTRACTOR.get(), containerId);
        // Both checks throw if the container or data is smaller than the layout below needs.
        checkContainerSize(extractor, SLOTS);
        checkContainerDataCount(data, 6);
        this.extractor = extractor;
        this.data = data;
        // input() and quickMoveStack use the block-entity slot constants as menu slot indices, so
        // the three block slots are added in the order that keeps those indices equal.
        addSlot(new Slot(extractor, ExtractorBlockEntity.INPUT, 35, 26) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return extractor.canPlaceItem(ExtractorBlockEntity.INPUT, stack);
            }
        });
        addSlot(new Slot(extractor, ExtractorBlockEntity.FUEL, 35, 53) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return extractor.canPlaceItem(ExtractorBlockEntity.FUEL, stack);
            }
        });
        addSlot(new Slot(extractor, ExtractorBlockEntity.OUTPUT, 89, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // The output slot only gives items out; nothing can be put into it.
                return false;
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices 9 to 35 in rows of nine, 18 pixels apart, e.g. row 1,
                // column 2 is inventory index 20, drawn at x 44, y 102.
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8, drawn in one row at y 142.
            addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
        // Registers all six values so the server's changes are sent to the client screen.
        addDataSlots(data);
    }

    public ItemStack input() {
        return slots.get(ExtractorBlockEntity.INPUT).getItem();
    }

    public int energy() {
        // Data index 2 holds the stored energy.
        return data.get(2);
    }

    /** Progress of the current extraction, 0 to 1. */
    public float progress() {
        // Index 0 is the elapsed ticks and index 1 the total: 300 of 1200 gives 0.25, and a total
        // of 0 gives 0 instead of a division by zero.
        int time = data.get(1);
        return time > 0 ? (float) data.get(0) / time : 0f;
    }

    public int tier() {
        // Index 5 holds the chosen tier, written by clickMenuButton.
        return data.get(5);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Ids outside 0 to TIERS - 1 are refused; a valid id is stored as the tier in data index
        // 5.
        if (id < 0 || id >= ExtractorBlockEntity.TIERS) return false;
        data.set(5, id);
        return true;
    }

    /** Shift-click moves fuel to the fuel slot, anything else to the input, and products out. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved;
        // Items from a block slot go to the player's slots, filling from the end, so the hotbar
        // before the main inventory.
        if (index < SLOTS) {
            moved = moveItemStackTo(stack, SLOTS, slots.size(), true);
        } else {
            // Fuel takes precedence: an item the fuel slot accepts goes there; anything else is
            // tried in the input slot.
            int target = extractor.canPlaceItem(ExtractorBlockEntity.FUEL, stack)
                    ? ExtractorBlockEntity.FUEL : ExtractorBlockEntity.INPUT;
            // If the chosen slot refuses the item, nothing moves.
            moved = extractor.canPlaceItem(target, stack) && moveItemStackTo(stack, target, target + 1, false);
        }
        // An empty return tells the caller that nothing moved.
        if (!moved) return ItemStack.EMPTY;
        // An emptied slot is cleared; a partly moved stack only marks the slot changed.
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        // Returns the stack as it was before the move, which tells the caller that items moved.
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return extractor.stillValid(player);
    }
}
