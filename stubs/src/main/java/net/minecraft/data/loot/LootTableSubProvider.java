// Stand-in for Minecraft's LootTableSubProvider (the real one is not available here).
package net.minecraft.data.loot;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

import java.util.function.BiConsumer;

/** Gives a group of loot tables by key. */
public interface LootTableSubProvider {
    void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output);
}
