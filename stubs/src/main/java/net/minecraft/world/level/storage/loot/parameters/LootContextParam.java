// Stand-in for the game's LootContextParam (the real one is not available here).
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

/** A typed key of a loot context value. */
public record LootContextParam<T>(ResourceLocation name) {
}
