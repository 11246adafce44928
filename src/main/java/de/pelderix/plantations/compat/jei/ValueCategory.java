/*
 * Shows in JEI what the black market pays for a product: one input slot holding the product and,
 * beside it, a text line with the value and the accepted tier. JEI reads the fixed 150×20 size and
 * the cash roll icon, places the slot through setRecipe and calls draw each frame to render the
 * text.
 */
package de.pelderix.plantations.compat.jei;

import de.pelderix.plantations.compat.viewer.MarketDisplays;
import de.pelderix.plantations.registry.ModItems;

import java.util.Locale;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Black-market value: product stack → money value + accepted tier. */
public class ValueCategory implements IRecipeCategory<MarketDisplays.ValueDisplay> {

    private final IDrawable icon;

    public ValueCategory(IGuiHelper gui) {
        this.icon = gui.createDrawableItemLike(ModItems.CASH_ROLL.get());
    }

    @Override
    public RecipeType<MarketDisplays.ValueDisplay> getRecipeType() {
        return PlantationsJeiPlugin.VALUES;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.plantations.black_market_value");
    }

    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public int getWidth() {
        return 150;
    }

    @Override
    public int getHeight() {
        return 20;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MarketDisplays.ValueDisplay recipe, IFocusGroup focuses) {
        // A single slot at the left edge; the text in draw starts at x 24, just past the slot's 18
        // px width.
        builder.addSlot(RecipeIngredientRole.INPUT, 1, 1)
                .addItemStack(recipe.product())
                .setStandardSlotBackground();
    }

    @Override
    public void draw(MarketDisplays.ValueDisplay recipe, IRecipeSlotsView slots, GuiGraphics g, double mouseX, double mouseY) {
        // The value is formatted to two decimals with Locale.ROOT, so 3.5 becomes 3.50 with a dot
        // in every locale. The tier goes in as the plain string from tier().name(), not as a
        // translatable component.
        g.drawString(Minecraft.getInstance().font, Component.translatable("jei.plantations.value",
                String.format(Locale.ROOT, "%.2f", recipe.value()),
                recipe.tier().name()), 24, 6, 0xFF404040, false);
    }
}
