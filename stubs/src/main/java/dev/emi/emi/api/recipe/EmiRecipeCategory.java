// Stand-in for EMI's recipe category (the real one is not available here).
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** A recipe category, named by id and shown with an icon. */
public class EmiRecipeCategory {

    public final ResourceLocation id;
    public final EmiStack icon;

    public EmiRecipeCategory(ResourceLocation id, EmiStack icon) {
        this.id = id;
        this.icon = icon;
    }

    /** The category's display name; the id unless a subclass names it. */
    public Component getName() {
        return Component.literal(id.toString());
    }
}
