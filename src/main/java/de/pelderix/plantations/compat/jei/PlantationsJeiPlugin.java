/*
 * Registers the mod's JEI content. There are two black-market categories plus one ProcessCategory
 * for each ViewerCategory, filled with displays built from the client level's recipe manager and
 * market data. The recipe types are created once in static fields, and the category classes read
 * OFFERS and VALUES back from here. Once JEI's runtime exists, items that are not enabled are
 * removed from the ingredient list. Catalysts link items to the pages they open.
 */
package de.pelderix.plantations.compat.jei;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.compat.viewer.MarketDisplays;
import de.pelderix.plantations.compat.viewer.ProcessDisplay;
import de.pelderix.plantations.compat.viewer.ProcessDisplays;
import de.pelderix.plantations.compat.viewer.ViewerCategory;
import de.pelderix.plantations.compat.viewer.ViewerInfo;
import de.pelderix.plantations.registry.ModItems;

import java.util.EnumMap;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** JEI integration: the programmatic viewer displays (see compat.viewer) become JEI categories. */
@JeiPlugin
public class PlantationsJeiPlugin implements IModPlugin {

    public static final RecipeType<MarketDisplays.OfferDisplay> OFFERS =
            RecipeType.create("plantations", "black_market_offer", MarketDisplays.OfferDisplay.class);
    public static final RecipeType<MarketDisplays.ValueDisplay> VALUES =
            RecipeType.create("plantations", "black_market_value", MarketDisplays.ValueDisplay.class);
    /**
     * The static block below fills this map so that every ViewerCategory gets its own recipe type,
     * with category.path() as its path. registerCategories, registerRecipes and
     * registerRecipeCatalysts all iterate this map, which keeps their pages in step.
     */
    public static final Map<ViewerCategory, RecipeType<ProcessDisplay>> PROCESSES =
            new EnumMap<>(ViewerCategory.class);

    static {
        for (var category : ViewerCategory.values()) {
            PROCESSES.put(category,
                    RecipeType.create("plantations", category.path(), ProcessDisplay.class));
        }
    }

    @Override
    public ResourceLocation getPluginUid() {
        return Plantations.id("jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper gui = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(new OfferCategory(gui), new ValueCategory(gui));
        PROCESSES.forEach((category, type) ->
                registration.addRecipeCategories(new ProcessCategory(gui, category, type)));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Displays are built from the client's current level; if no level is loaded, nothing is
        // registered at all, including offers, values and info pages.
        Level level = Minecraft.getInstance().level;
        if (level == null) return;
        var all = ProcessDisplays.all(level.getRecipeManager());
        // All process displays are built once and then split by filtering, so each display is
        // added only to the page of its own category.
        PROCESSES.forEach((category, type) ->
                registration.addRecipes(type, all.stream().filter(d -> d.category() == category).toList()));
        // Each ViewerInfo text id becomes an information page attached to that id's item, using
        // the translation key that ViewerInfo.key returns for the id.
        for (var id : ViewerInfo.TEXTS.keySet()) {
            registration.addIngredientInfo(new ItemStack(ViewerInfo.item(id)),
                    VanillaTypes.ITEM_STACK, Component.translatable(ViewerInfo.key(id)));
        }
        registration.addRecipes(OFFERS, MarketDisplays.offers(level));
        registration.addRecipes(VALUES, MarketDisplays.values(level));
    }

    /** Hides every item that is not enabled from JEI's ingredient list. */
    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        // Streams the whole item registry rather than only this mod's items, so any item that
        // ModItems.isEnabled rejects is hidden.
        var hidden = BuiltInRegistries.ITEM.stream()
                .filter(item -> !ModItems.isEnabled(item))
                .map(ItemStack::new)
                .toList();
        // The runtime removal call is skipped when there is nothing to hide.
        if (!hidden.isEmpty()) {
            runtime.getIngredientManager().removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, hidden);
        }
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(ModItems.DEALER_SPAWN_EGG.get()), OFFERS, VALUES);
        registration.addRecipeCatalyst(new ItemStack(ModItems.BURNER_PHONE.get()), OFFERS, VALUES);
        // The dead drop is registered as a catalyst only for value pages, not for offers.
        registration.addRecipeCatalyst(new ItemStack(ModItems.DEAD_DROP.get()), VALUES);
        // Each process category supplies its own catalyst stacks, which are attached to that
        // category's recipe type only.
        PROCESSES.forEach((category, type) ->
                category.catalysts().forEach(stack -> registration.addRecipeCatalyst(stack, type)));
    }
}
