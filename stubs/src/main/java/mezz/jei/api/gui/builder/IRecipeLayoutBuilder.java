// Stand-in for JEI's recipe layout builder (the real one is not available here).
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {

    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
