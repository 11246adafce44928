// Stand-in for the game's SmeltingRecipe (the real one is not available here).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** A smelting cooking recipe. */
public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.SMELTING, group, category, ingredient, result, experience, cookingTime);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SMELTING_RECIPE;
    }
}
