// Stand-in for JEI's catalyst registration (the real one is not available here).
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.item.ItemStack;

public interface IRecipeCatalystRegistration {

    /** The stack is shown as a catalyst of each of the types. */
    void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types);
}
