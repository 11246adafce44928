// Stand-in for the game's BlastingRecipe (the real one is not available here).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** A blasting cooking recipe. */
public class BlastingRecipe extends AbstractCookingRecipe {
    public BlastingRecipe(String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.BLASTING, group, category, ingredient, result, experience, cookingTime);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.BLASTING_RECIPE;
    }
}
