// Stand-in for the game's ReloadableServerRegistries (the real one is not available here).
package net.minecraft.server;

import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

/** The data the server reloads with its data packs. */
public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    /** The loaded loot tables and global loot modifiers. */
    public static class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables;
        private final List<IGlobalLootModifier> lootModifiers;

        public Holder(Map<ResourceKey<LootTable>, LootTable> lootTables, List<IGlobalLootModifier> lootModifiers) {
            this.lootTables = Map.copyOf(lootTables);
            this.lootModifiers = List.copyOf(lootModifiers);
            this.lootTables.forEach((key, table) -> table.setLootTableId(key.location()));
        }

        /** The table, or the empty table when there is none of that id. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.getOrDefault(key, LootTable.EMPTY);
        }

        public List<IGlobalLootModifier> lootModifiers() {
            return lootModifiers;
        }
    }
}
