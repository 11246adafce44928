package de.pelderix.plantations.compat.emi;

import de.pelderix.plantations.compat.viewer.ProcessDisplay;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * One EMI display over the shared {@link ProcessDisplay}: inputs/outputs as
 * slots when they exist, notes wrapped by the Minecraft font. The height is
 * computed from the same wrapped line count, so wrapping and layout agree.
 *
 * <p>No arrow when there are no outputs; the notes then sit beside the inputs.
 */
public class ProcessEmiRecipe implements EmiRecipe {
    private static final int WIDTH = 160;
    /**
     * Vertical pitch of one wrapped note line, in pixels.
     */
    private static final int LINE = 10;

    private final EmiRecipeCategory category;
    private final ProcessDisplay display;
    private final List<EmiIngredient> inputs;
    private final List<EmiStack> outputs;
    private final List<net.minecraft.util.FormattedCharSequence> lines;

    public ProcessEmiRecipe(EmiRecipeCategory category, ProcessDisplay display) {
        this.category = category;
        this.display = display;
        this.inputs = display.inputs().stream().map(PlantationsEmiPlugin::ingredient).toList();
        this.outputs = display.outputs().stream().map(EmiStack::of).toList();
        // In text-only layout the notes start at x 22, so they wrap 22 pixels narrower: 138
        // instead of 160.
        int width = textOnly() ? WIDTH - 22 : WIDTH;
        List<net.minecraft.util.FormattedCharSequence> wrapped = new java.util.ArrayList<>();
        for (var note : display.notes()) {
            // The notes are wrapped once, here, with the client font. The height and the widgets
            // both use this same line list.
            wrapped.addAll(net.minecraft.client.Minecraft.getInstance().font.split(note, width));
        }
        this.lines = wrapped;
    }

    private boolean textOnly() {
        return outputs.isEmpty();
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return category;
    }

    @Override
    @Nullable
    public ResourceLocation getId() {
        return display.id();
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return inputs;
    }

    @Override
    public List<EmiStack> getOutputs() {
        return outputs;
    }

    @Override
    public int getDisplayWidth() {
        return WIDTH;
    }

    @Override
    public int getDisplayHeight() {
        // With outputs and 3 lines, the height is 20 + 30 + 2 = 52. Text-only with 1 line gives
        // max(18, 12) = 18, which still fits a slot.
        return textOnly() ? Math.max(18, lines.size() * LINE + 2) : 20 + lines.size() * LINE + 2;
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        for (int i = 0; i < inputs.size(); i++) {
            widgets.addSlot(inputs.get(i), i * 18, 0);
        }
        if (textOnly()) {
            // Notes to the right of the input slot, no arrow or output row.
            for (int i = 0; i < lines.size(); i++) {
                widgets.addText(lines.get(i), 22, 1 + i * LINE, 0xFF404040, false);
            }
            return;
        }
        // With 2 inputs, outX is 66 and the arrow sits at x 39, 3 pixels past the last input slot,
        // which ends at 36.
        int outX = inputs.size() * 18 + 30;
        widgets.addTexture(EmiTexture.EMPTY_ARROW, outX - 27, 1);
        for (int i = 0; i < outputs.size(); i++) {
            widgets.addSlot(outputs.get(i), outX + i * 18, 0).recipeContext(this);
        }
        for (int i = 0; i < lines.size(); i++) {
            // The notes begin at y 21, below the 18-pixel slot row. This matches the 20 added in
            // getDisplayHeight.
            widgets.addText(lines.get(i), 0, 21 + i * LINE, 0xFF404040, false);
        }
    }
}
