/*
 * Lays out one black-market offer in JEI. Up to three payment stacks become inputs on the left and
 * the goods become the output at x 96. Text drawn below the slots shows the price and, when the
 * offer is gated, the minimum tier. JEI reads the recipe type, icon and fixed 150×30 size, then
 * calls setRecipe once to place the slots and draw each frame for the text.
 */
package de.pelderix.plantations.compat.jei;

import de.pelderix.plantations.compat.viewer.MarketDisplays;
import de.pelderix.plantations.logic.market.Reputation;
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
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Black-market offers: paid item(s) → goods, with price and tier gate. */
public class OfferCategory implements IRecipeCategory<MarketDisplays.OfferDisplay> {

    private final IDrawable icon;

    public OfferCategory(IGuiHelper gui) {
        this.icon = gui.createDrawableItemLike(ModItems.BANKNOTE.get());
    }

    @Override
    public RecipeType<MarketDisplays.OfferDisplay> getRecipeType() {
        return PlantationsJeiPlugin.OFFERS;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.plantations.black_market_offer");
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
        return 30;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MarketDisplays.OfferDisplay recipe, IFocusGroup focuses) {
        // Only the first three payment stacks get slots, at x 1, 19 and 37. The last one ends at x
        // 55, which leaves room for the arrow at 64 before the output at 96; any further payments
        // are not shown.
        for (int i = 0; i < Math.min(3, recipe.payment().size()); i++) {
            builder.addSlot(RecipeIngredientRole.INPUT, 1 + i * 18, 1)
                    .addItemStack(recipe.payment().get(i))
                    .setStandardSlotBackground();
        }
        builder.addSlot(RecipeIngredientRole.OUTPUT, 96, 1)
                .addItemStack(recipe.output())
                .setStandardSlotBackground();
    }

    @Override
    public void draw(MarketDisplays.OfferDisplay recipe, IRecipeSlotsView slots, GuiGraphics g, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        g.drawString(font, "→", 64, 5, 0xFF404040, false);
        // The price is formatted with Locale.ROOT so its digits do not vary with the player's
        // locale. It is drawn at y 21, just under the 18 px slot row.
        g.drawString(font, Component.translatable("jei.plantations.price",
                String.format(Locale.ROOT, "%d", recipe.price())), 1, 21, 0xFF404040, false);
        // Tier 0 counts as no gate, so no label is drawn for it; any higher tier prints its
        // translated name in red under the output slot.
        if (recipe.minTier() > 0) {
            g.drawString(font, Component.translatable(
                    "market.plantations.tier." + Reputation.name(recipe.minTier())), 96, 21, 0xFF8B2B2B, false);
        }
    }
}
