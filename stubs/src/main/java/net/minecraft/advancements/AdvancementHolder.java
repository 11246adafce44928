// Stand-in for the game's AdvancementHolder (the real one is not available here).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

/** An advancement with its id. */
public record AdvancementHolder(ResourceLocation id, Advancement value) {
}
