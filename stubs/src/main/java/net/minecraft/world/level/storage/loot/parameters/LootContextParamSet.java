// Stand-in for the game's LootContextParamSet (the real one is not available here).
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/** The params a kind of loot call must carry. */
public record LootContextParamSet(Set<LootContextParam<?>> required) {
}
