/*
 * Renders generic processing displays in JEI, with one instance for each ViewerCategory and its
 * recipe type passed in. setRecipe places the input slots left to right and the output slots after
 * a 30 px gap that holds the arrow. outputX is the rule that both setRecipe and draw use, which
 * keeps the arrow aligned with the outputs. draw then wraps the display's notes below the slots,
 * or across the whole page for text-only categories, stopping at a line limit.
 */
package de.pelderix.plantations.compat.jei;

import de.pelderix.plantations.compat.viewer.ProcessDisplay;
import de.pelderix.plantations.compat.viewer.ViewerCategory;

import javax.annotation.Nullable;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/** Inputs → outputs for processing steps (plus plain text pages). */
public class ProcessCategory implements IRecipeCategory<ProcessDisplay> {

    public static final int WIDTH = 160;
    /**
     * Vertical step in pixels between wrapped note lines.
     */
    private static final int LINE = 10;

    private final ViewerCategory category;
    private final RecipeType<ProcessDisplay> type;
    private final IDrawable icon;
    private final IDrawableStatic arrow;

    public ProcessCategory(IGuiHelper gui, ViewerCategory category, RecipeType<ProcessDisplay> type) {
        this.category = category;
        this.type = type;
        this.icon = gui.createDrawableItemStack(category.icon());
        this.arrow = gui.getRecipeArrow();
    }

    @Override
    public RecipeType<ProcessDisplay> getRecipeType() {
        return this.type;
    }

    @Override
    public Component getTitle() {
        return this.category.title();
    }

    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return 42; // slot row plus two note lines, or four lines on text-only pages
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ProcessDisplay recipe, IFocusGroup focuses) {
        var inputs = recipe.inputs();
        // Each input entry is a list of alternative stacks shown in a single slot, which JEI
        // cycles through.
        for (int i = 0; i < inputs.size(); i++) {
            builder.addSlot(RecipeIngredientRole.INPUT, 1 + i * 18, 1)
                    .addItemStacks(inputs.get(i))
                    .setStandardSlotBackground();
        }
        int outX = outputX(recipe);
        for (int i = 0; i < recipe.outputs().size(); i++) {
            builder.addSlot(RecipeIngredientRole.OUTPUT, outX + i * 18, 1)
                    .addItemStack(recipe.outputs().get(i))
                    .setOutputSlotBackground();
        }
    }

    private static int outputX(ProcessDisplay recipe) {
        // For example, two inputs sit at x 1 and 19 and end at 37, so the outputs start at 1 + 36
        // + 30 = 67 and draw puts the arrow at 67 − 27 = 40.
        return 1 + recipe.inputs().size() * 18 + 30;
    }

    @Override
    public void draw(ProcessDisplay recipe, IRecipeSlotsView slots, GuiGraphics g, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        int x;
        int y;
        int width;
        int maxLines;
        // Text-only pages start their text at x 22 and y 1 and allow four lines. Other pages keep
        // the first row for slots, draw the arrow, and start notes at y 21 with two lines; both
        // layouts end at y 41, within the height of 42.
        if (this.category.textOnly()) {
            x = 22;
            y = 1;
            width = WIDTH - x;
            maxLines = 4;
        } else {
            this.arrow.draw(g, outputX(recipe) - 27, 1);
            x = 0;
            y = 21;
            width = WIDTH;
            maxLines = 2;
        }
        int line = 0;
        for (Component note : recipe.notes()) {
            // Each note is wrapped to the available width. The line counter runs across all notes,
            // so once maxLines wrapped lines are drawn the method returns and the remaining text
            // is dropped.
            for (FormattedCharSequence part : font.split(note, width)) {
                if (line >= maxLines) return;
                g.drawString(font, part, x, y + line * LINE, 0xFF404040, false);
                line++;
            }
        }
    }

    @Override
    @Nullable
    public ResourceLocation getRegistryName(ProcessDisplay recipe) {
        // Gives JEI the display's own id as its registry name; the annotation allows this to be
        // null.
        return recipe.id();
    }
}
