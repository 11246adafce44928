// Stand-in for EMI's ingredient (the real one is not available here).
package dev.emi.emi.api.stack;

import java.util.List;

/** Something that fills one slot: one or more alternative stacks. */
public interface EmiIngredient {

    List<EmiStack> getEmiStacks();

    /** One ingredient cycling through all stacks of the given ones. */
    static EmiIngredient of(List<? extends EmiIngredient> ingredients) {
        List<EmiStack> stacks = ingredients.stream().flatMap(i -> i.getEmiStacks().stream()).toList();
        return () -> stacks;
    }
}
