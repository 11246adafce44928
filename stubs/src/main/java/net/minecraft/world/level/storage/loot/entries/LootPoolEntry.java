// Stand-in for the game's LootPoolEntry (the real one is not available here).
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** One weighted choice of a pool roll. */
public interface LootPoolEntry {
    int getWeight(float luck);

    void createItemStack(Consumer<ItemStack> output, LootContext context);
}
