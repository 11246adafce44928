// Stand-in for Minecraft's LootTableProvider (the real one is not available here).
package net.minecraft.data.loot;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * Writes the tables of its sub-providers to data/&lt;ns&gt;/loot_table/&lt;path&gt;.json through
 * {@link LootTable#DIRECT_CODEC}. A key given twice, or a required table nobody gave, fails the run.
 */
public class LootTableProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final Set<ResourceKey<LootTable>> requiredTables;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public LootTableProvider(PackOutput output, Set<ResourceKey<LootTable>> requiredTables,
            List<SubProviderEntry> subProviders, CompletableFuture<HolderLookup.Provider> registries) {
        this.pathProvider = output.createRegistryElementsPathProvider(Registries.LOOT_TABLE);
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(lookup -> {
            Map<ResourceKey<LootTable>, LootTable> tables = new LinkedHashMap<>();
            for (SubProviderEntry entry : subProviders) {
                // This stub never uses the entry's paramSet, unlike Minecraft, which sets it on
                // each builder and validates every table against it before writing.
                entry.provider().apply(lookup).generate((key, builder) -> {
                    if (tables.put(key, builder.build()) != null) {
                        throw new IllegalStateException("Duplicate loot table " + key.location());
                    }
                });
            }
            for (ResourceKey<LootTable> key : requiredTables) {
                if (!tables.containsKey(key)) {
                    throw new IllegalStateException("Missing built-in loot table " + key.location());
                }
            }
            List<CompletableFuture<?>> writes = new ArrayList<>();
            tables.forEach((key, table) -> writes.add(DataProvider.saveStable(cache, lookup, LootTable.DIRECT_CODEC,
                    table, pathProvider.json(key.location()))));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Loot Tables";
    }

    /** A sub-provider made from the registries, with the context its tables are rolled in. */
    public record SubProviderEntry(Function<HolderLookup.Provider, LootTableSubProvider> provider,
            LootContextParamSet paramSet) {
    }
}
