// Stand-in for JEI's recipe registration (the real one is not available here).
package mezz.jei.api.registration;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;

public interface IRecipeRegistration {

    <T> void addRecipes(RecipeType<T> type, List<T> recipes);

    /** An info page shown for the ingredient. */
    <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... text);
}
