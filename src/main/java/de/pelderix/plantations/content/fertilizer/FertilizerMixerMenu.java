package de.pelderix.plantations.content.fertilizer;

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
 * The fertilizer mixer's menu: the N, P and K input slots, the output and the player's inventory.
 * Buttons 0 to 2 lower the parts of N, P and K, 3 to 5 raise them, and 6 turns the crank.
 */
public class FertilizerMixerMenu extends AbstractContainerMenu {

    /** Hunger one turn of the crank costs. */
    public static final float CRANK_EXHAUSTION = 0.5F;

    private static final int SLOTS = FertilizerMixerBlockEntity.OUTPUT + 1;

    private final Container mixer;
    private final ContainerData data;

    /** Client side: empty stand-ins, filled by the server's updates. */
    public FertilizerMixerMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(SLOTS), new SimpleContainerData(5));
    }

    public FertilizerMixerMenu(int containerId, Inventory inventory, Container mixer, ContainerData data) {
        super(ModMenus.FERTILIZER_MIXER.get(), containerId);
        checkContainerSize(mixer, SLOTS);
        checkContainerDataCount(data, 5);
        this.mixer = mixer;
        this.data = data;
        // One input row a nutrient, beside its minus and plus buttons.
        for (int nutrient = FertilizerMixerBlockEntity.N; nutrient <= FertilizerMixerBlockEntity.K; nutrient++) {
            addSlot(new Slot(mixer, nutrient, 26, 17 + nutrient * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return mixer.canPlaceItem(getContainerSlot(), stack);
                }
            });
        }
        addSlot(new Slot(mixer, FertilizerMixerBlockEntity.OUTPUT, 134, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
        addDataSlots(data);
    }

    public int parts(int nutrient) {
        return data.get(nutrient);
    }

    /** Progress of the current product, 0 to 1. */
    public float progress() {
        return (float) data.get(3) / FertilizerMixerBlockEntity.WORK;
    }

    public int energy() {
        return data.get(4);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id >= 0 && id < 6) {
            int nutrient = id % 3;
            // The block entity clamps the parts to 0..MAX_PARTS.
            data.set(nutrient, data.get(nutrient) + (id < 3 ? -1 : 1));
            return true;
        }
        if (id == 6 && mixer instanceof FertilizerMixerBlockEntity be) {
            be.crank();
            player.causeFoodExhaustion(CRANK_EXHAUSTION);
            return true;
        }
        return false;
    }

    /** Shift-click moves inputs into the slot that takes them and products into the inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < SLOTS
                ? moveItemStackTo(stack, SLOTS, slots.size(), true)
                : moveItemStackTo(stack, 0, FertilizerMixerBlockEntity.OUTPUT, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return mixer.stillValid(player);
    }
}
