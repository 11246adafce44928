package de.pelderix.plantations.content.processing;

import java.util.Collections;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * A station's recipe over one input stack with a fixed result: what the drying, grinding, pressing
 * and extracting recipes share. It stays out of the recipe book ({@link #isSpecial}).
 */
public interface ProcessingRecipe extends Recipe<SingleRecipeInput> {

    Ingredient ingredient();

    ItemStack result();

    /** Items taken per batch; one unless the recipe names a count. */
    default int count() {
        return 1;
    }

    @Override
    default boolean isSpecial() {
        return true;
    }

    /** Only the item is tested; count and level are ignored. */
    @Override
    default boolean matches(SingleRecipeInput input, Level level) {
        return ingredient().test(input.item());
    }

    /** A copy, so callers may change it without altering the recipe. */
    @Override
    default ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        return result().copy();
    }

    @Override
    default boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    /** The stored stack itself, which callers must not modify. */
    @Override
    default ItemStack getResultItem(HolderLookup.Provider registries) {
        return result();
    }

    /** The ingredient once for every item taken, so a value calculator counts all of them. */
    @Override
    default NonNullList<Ingredient> getIngredients() {
        NonNullList<Ingredient> ingredients = NonNullList.create();
        ingredients.addAll(Collections.nCopies(count(), ingredient()));
        return ingredients;
    }
}
