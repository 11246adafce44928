// Stand-in for the game's RecipeHolder (the real one is not available here).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/** A recipe with its id. */
public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
}
