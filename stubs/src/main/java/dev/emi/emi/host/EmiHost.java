// Stand-in for EMI's plugin loading (the real one is not available here).
package dev.emi.emi.host;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Runs an EMI plugin against a registry that keeps what it is given, so a run can read it back. */
public final class EmiHost implements EmiRegistry {

    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    public final List<EmiRecipe> recipes = new ArrayList<>();

    public static EmiHost load(EmiPlugin plugin) {
        EmiHost host = new EmiHost();
        plugin.register(host);
        return host;
    }

    @Override
    public void addCategory(EmiRecipeCategory category) {
        categories.add(category);
    }

    @Override
    public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) {
        workstations.computeIfAbsent(category, c -> new ArrayList<>()).add(workstation);
    }

    @Override
    public void addRecipe(EmiRecipe recipe) {
        recipes.add(recipe);
    }
}
