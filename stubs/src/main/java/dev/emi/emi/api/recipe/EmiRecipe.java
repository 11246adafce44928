// Stand-in for EMI's recipe (the real one is not available here).
package dev.emi.emi.api.recipe;

import java.util.List;

import javax.annotation.Nullable;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import net.minecraft.resources.ResourceLocation;

/** One recipe EMI shows: category, id, ingredients and its widget layout. */
public interface EmiRecipe {

    EmiRecipeCategory getCategory();

    /** The recipe's id, or null when it has none. */
    @Nullable
    ResourceLocation getId();

    List<EmiIngredient> getInputs();

    List<EmiStack> getOutputs();

    int getDisplayWidth();

    int getDisplayHeight();

    void addWidgets(WidgetHolder widgets);
}
