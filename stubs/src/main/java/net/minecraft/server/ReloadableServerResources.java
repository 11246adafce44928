// Stand-in for the game's ReloadableServerResources (the real one is not available here).
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

/** The managers data packs fill: recipes and advancements. */
public class ReloadableServerResources {
    private final RecipeManager recipes = new RecipeManager();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public RecipeManager getRecipeManager() {
        return recipes;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }
}
