// Stand-in for JEI's plugin loading (the real one is not available here).
package mezz.jei.host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Loads a JEI plugin the way JEI does (categories, recipes, catalysts, then the runtime) and
 * keeps everything the plugin hands over, so a run can read it back.
 */
public final class JeiHost implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IJeiHelpers, IGuiHelper, IJeiRuntime, IIngredientManager {

    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final List<Info> info = new ArrayList<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    /** Ingredients the plugin removed from the ingredient list at run time. */
    public final List<Object> removed = new ArrayList<>();

    /** An ingredient info page. */
    public record Info(Object ingredient, IIngredientType<?> type, List<Component> text) {
    }

    /** A drawable showing an item stack (nothing is drawn here). */
    public record ItemIcon(ItemStack stack) implements IDrawableStatic {
        @Override
        public void draw(GuiGraphics graphics, int x, int y) {
        }
    }

    /** Runs the plugin's steps in JEI's order against a fresh host. */
    public static JeiHost load(IModPlugin plugin) {
        JeiHost host = new JeiHost();
        plugin.registerCategories(host);
        plugin.registerRecipes(host);
        plugin.registerRecipeCatalysts(host);
        plugin.onRuntimeAvailable(host);
        return host;
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IIngredientManager getIngredientManager() {
        return this;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        categories.addAll(List.of(added));
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... text) {
        info.add(new Info(ingredient, type, List.of(text)));
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types) {
        for (RecipeType<?> type : types) {
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(catalyst);
        }
    }

    @Override
    public <T> void removeIngredientsAtRuntime(IIngredientType<T> type, Collection<T> ingredients) {
        removed.addAll(ingredients);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new ItemIcon(stack);
    }

    @Override
    public IDrawable createDrawableItemLike(ItemLike item) {
        return new ItemIcon(new ItemStack(item));
    }

    @Override
    public IDrawableStatic getRecipeArrow() {
        return (graphics, x, y) -> {
        };
    }
}
