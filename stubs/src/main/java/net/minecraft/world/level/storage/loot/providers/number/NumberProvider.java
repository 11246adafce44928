// Stand-in for the game's NumberProvider (the real one is not available here).
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

/** A number rolled in a loot context. */
public interface NumberProvider {
    float getFloat(LootContext context);

    default int getInt(LootContext context) {
        return Math.round(getFloat(context));
    }
}
