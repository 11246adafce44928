// Stand-in for the game's SingleRecipeInput (the real one is not available here).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** One stack as recipe input. */
public record SingleRecipeInput(ItemStack item) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        if (index != 0) {
            throw new IllegalArgumentException("No item for index " + index);
        }
        return item;
    }

    @Override
    public int size() {
        return 1;
    }
}
