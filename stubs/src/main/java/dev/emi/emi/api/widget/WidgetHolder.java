// Stand-in for EMI's widget holder (the real one is not available here).
package dev.emi.emi.api.widget;

import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiIngredient;

import net.minecraft.util.FormattedCharSequence;

/** Takes the widgets a recipe lays out. */
public interface WidgetHolder {

    SlotWidget addSlot(EmiIngredient ingredient, int x, int y);

    void addText(FormattedCharSequence text, int x, int y, int color, boolean shadow);

    void addTexture(EmiTexture texture, int x, int y);
}
