// Stand-in for Minecraft's RandomizableContainer (the real one is not available here).
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.storage.loot.LootTable;

/** A container filled from a loot table when first opened. */
public interface RandomizableContainer extends Container {
    void setLootTable(ResourceKey<LootTable> lootTable, long seed);

    /** Gives the container at the position a loot table, when it is one. */
    static void setBlockEntityLootTable(BlockGetter level, RandomSource random, BlockPos pos, ResourceKey<LootTable> lootTable) {
        if (level.getBlockEntity(pos) instanceof RandomizableContainer container) container.setLootTable(lootTable, random.nextLong());
    }
}
