// Stand-in for JEI's ingredient role (the real one is not available here).
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT,
    OUTPUT
}
