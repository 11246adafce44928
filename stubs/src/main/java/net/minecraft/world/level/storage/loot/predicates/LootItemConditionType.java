// Stand-in for the game's LootItemConditionType (the real one is not available here).
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

/** The registered kind of a loot condition: its codec. */
public record LootItemConditionType(MapCodec<? extends LootItemCondition> codec) {
}
