// Stand-in for EMI's info recipe (the real one is not available here).
package dev.emi.emi.api.recipe;

import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A page of text about some stacks, in EMI's info category. */
public class EmiInfoRecipe implements EmiRecipe {

    public static final EmiRecipeCategory INFO =
            new EmiRecipeCategory(ResourceLocation.fromNamespaceAndPath("emi", "info"), EmiStack.of(ItemStack.EMPTY));

    private final List<EmiIngredient> stacks;
    public final List<Component> text;
    private final ResourceLocation id;

    public EmiInfoRecipe(List<EmiIngredient> stacks, List<Component> text, ResourceLocation id) {
        this.stacks = stacks;
        this.text = text;
        this.id = id;
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return INFO;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return stacks;
    }

    @Override
    public List<EmiStack> getOutputs() {
        return List.of();
    }

    @Override
    public int getDisplayWidth() {
        return 160;
    }

    /** A slot row, then a line per text component. */
    @Override
    public int getDisplayHeight() {
        return 18 + 10 * text.size();
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        for (int i = 0; i < stacks.size(); i++) {
            widgets.addSlot(stacks.get(i), i * 18, 0);
        }
    }
}
