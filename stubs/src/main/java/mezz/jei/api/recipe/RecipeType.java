// Stand-in for JEI's recipe type (the real one is not available here).
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/** Names a recipe category's recipes and their class; equal by both. */
public record RecipeType<T>(ResourceLocation uid, Class<? extends T> recipeClass) {

    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(namespace, path), recipeClass);
    }
}
