// Stand-in for EMI's slot widget (the real one is not available here).
package dev.emi.emi.api.widget;

import javax.annotation.Nullable;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

/** A slot at x, y showing an ingredient, optionally as the output of a recipe. */
public class SlotWidget {

    public final EmiIngredient ingredient;
    public final int x;
    public final int y;
    @Nullable
    public EmiRecipe recipe;

    public SlotWidget(EmiIngredient ingredient, int x, int y) {
        this.ingredient = ingredient;
        this.x = x;
        this.y = y;
    }

    public SlotWidget recipeContext(EmiRecipe recipe) {
        this.recipe = recipe;
        return this;
    }
}
