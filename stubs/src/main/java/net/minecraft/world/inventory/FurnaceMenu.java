// Stand-in for Minecraft's FurnaceMenu (the real one is not available here).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.neoforged.neoforge.common.CommonHooks;

/** A furnace's input, fuel and result slots above the player's inventory. */
public class FurnaceMenu extends AbstractContainerMenu {
    private final Container container;
    private final Level level;

    public FurnaceMenu(int containerId, Inventory inventory) { this(containerId, inventory, new SimpleContainer(3)); }

    public FurnaceMenu(int containerId, Inventory inventory, Container container) {
        super(MenuType.FURNACE, containerId);
        checkContainerSize(container, 3);
        this.container = container;
        this.level = inventory.player.level();
        addSlot(new Slot(container, FurnaceBlockEntity.SLOT_INPUT, 56, 17));
        // Only stacks with a smelting burn time may go in this fuel slot, while Minecraft's fuel
        // slot also accepts an empty bucket.
        addSlot(new Slot(container, FurnaceBlockEntity.SLOT_FUEL, 56, 53) {
            @Override
            public boolean mayPlace(ItemStack stack) { return CommonHooks.getBurnTime(stack, RecipeType.SMELTING) > 0; }
        });
        addSlot(new FurnaceResultSlot(inventory.player, container, FurnaceBlockEntity.SLOT_RESULT, 116, 35));
        for (int i = 0; i < 27; i++) addSlot(new Slot(inventory, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
    }

    @Override
    public boolean stillValid(Player player) { return container.stillValid(player); }

    /** Furnace slots go to the inventory; from the inventory, smeltable items go to the input, others to the fuel slot. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int to = level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(stack), level).isPresent() ? FurnaceBlockEntity.SLOT_INPUT : FurnaceBlockEntity.SLOT_FUEL;
        // Every stack that cannot be smelted is sent toward the fuel slot; Minecraft tries the
        // fuel slot only for fuel and otherwise moves the stack between the main inventory and the
        // hotbar.
        boolean moved = index < 3 ? moveItemStackTo(stack, 3, slots.size(), true) : moveItemStackTo(stack, to, to + 1, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, original.copyWithCount(original.getCount() - stack.getCount()));
        return original;
    }
}
