// Stand-in for the game's CraftingRecipe (the real one is not available here).
package net.minecraft.world.item.crafting;

/** A crafting-table recipe. */
public interface CraftingRecipe extends Recipe<CraftingInput> {
    CraftingBookCategory category();

    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }
}
