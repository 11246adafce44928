/*
 * Builds two loot tables under the gameplay path: one drops cannabis seeds through the landrace
 * function, and one drops plain clover seeds. generate hands each table to the output consumer
 * under its public static ResourceKey, and those same keys can serve as references to the tables
 * elsewhere.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.plant.ApplyLandraceFunction;
import de.pelderix.plantations.registry.ModItems;

import java.util.function.BiConsumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;

public record ModGameplayLoot(HolderLookup.Provider registries) implements LootTableSubProvider {
    public static final ResourceKey<LootTable> CANNABIS_SEEDS_FROM_GRASS = ResourceKey.create(
            Registries.LOOT_TABLE, Plantations.id("gameplay/cannabis_seeds_from_grass"));
    public static final ResourceKey<LootTable> CLOVER_SEEDS_FROM_GRASS = ResourceKey.create(
            Registries.LOOT_TABLE, Plantations.id("gameplay/clover_seeds_from_grass"));

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        // Cannabis seeds pass through the landrace function keyed by the cannabis id; clover seeds
        // drop without it.
        output.accept(CANNABIS_SEEDS_FROM_GRASS, LootTable.lootTable().withPool(LootPool.lootPool()
                .add(LootItem.lootTableItem(ModItems.CANNABIS_SEEDS.get())
                        .apply(ApplyLandraceFunction.landrace(Plantations.id("cannabis"))))));
        output.accept(CLOVER_SEEDS_FROM_GRASS, LootTable.lootTable().withPool(LootPool.lootPool()
                .add(LootItem.lootTableItem(ModItems.CLOVER_SEEDS.get()))));
    }
}
