// Stand-in for Minecraft's FurnaceBlockEntity (the real one is not available here).
package net.minecraft.world.level.block.entity;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.CommonHooks;

/**
 * A furnace's slots (input, fuel, result) and its smelting: the input cooks by the level's
 * {@code minecraft:smelting} recipes while fuel from the furnace fuel data map burns.
 */
public class FurnaceBlockEntity extends BaseContainerBlockEntity {
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_FUEL = 1;
    public static final int SLOT_RESULT = 2;
    private NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    /**
     * Minecraft's furnace also keeps the full burn duration, total cooking time and used recipes;
     * with none of these kept, smelting here stores no experience.
     */
    private int litTime;
    private int cookingProgress;

    public FurnaceBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.FURNACE, pos, state); }

    /** One tick: burns the fuel down, lights new fuel while there is something to smelt, and cooks one item at a time. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, FurnaceBlockEntity furnace) {
        NonNullList<ItemStack> items = furnace.items;
        if (furnace.litTime > 0) furnace.litTime--;
        SingleRecipeInput input = new SingleRecipeInput(items.get(SLOT_INPUT));
        Optional<RecipeHolder<SmeltingRecipe>> recipe = input.item().isEmpty() ? Optional.empty()
                : level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, input, level);
        ItemStack result = recipe.map(r -> r.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY);
        ItemStack out = items.get(SLOT_RESULT);
        boolean fits = !result.isEmpty() && (out.isEmpty()
                || ItemStack.isSameItemSameComponents(out, result) && out.getCount() + result.getCount() <= out.getMaxStackSize());
        ItemStack fuel = items.get(SLOT_FUEL);
        if (furnace.litTime <= 0 && fits && CommonHooks.getBurnTime(fuel, RecipeType.SMELTING) > 0) {
            furnace.litTime = CommonHooks.getBurnTime(fuel, RecipeType.SMELTING);
            ItemStack remainder = fuel.getCraftingRemainingItem();
            fuel.shrink(1);
            if (fuel.isEmpty()) items.set(SLOT_FUEL, remainder);
        }
        if (furnace.litTime > 0 && fits) {
            if (++furnace.cookingProgress >= recipe.get().value().getCookingTime()) {
                furnace.cookingProgress = 0;
                if (out.isEmpty()) items.set(SLOT_RESULT, result);
                else out.grow(result.getCount());
                input.item().shrink(1);
            }
            // Only setChanged runs; Minecraft's furnace also switches the block's LIT state when
            // burning starts or stops.
            furnace.setChanged();
        } else {
            // Minecraft's furnace, when out and lacking fuel or input, instead winds progress back
            // by 2 each tick.
            furnace.cookingProgress = 0;
        }
    }

    @Override
    protected Component getDefaultName() { return Component.translatable("container.furnace"); }

    @Override
    protected NonNullList<ItemStack> getItems() { return items; }

    @Override
    protected void setItems(NonNullList<ItemStack> items) { this.items = items; }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) { return new FurnaceMenu(containerId, inventory, this); }

    @Override
    public int getContainerSize() { return items.size(); }
}
