// Stand-in for the game's LootItemFunctionType (the real one is not available here).
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;

/** The registered kind of a loot function: its codec. */
public record LootItemFunctionType<T extends LootItemFunction>(MapCodec<T> codec) {
}
