// Stand-in for NeoForge's GlobalLootModifierProvider (the real one is not available here).
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Writes each modifier {@link #start} adds to data/&lt;modid&gt;/loot_modifiers/&lt;name&gt;.json through
 * {@link IGlobalLootModifier#DIRECT_CODEC}, and the list of them to
 * data/neoforge/loot_modifiers/global_loot_modifiers.json ({"replace": false, "entries": [...]}).
 */
public abstract class GlobalLootModifierProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registriesLookup;
    private final String modid;
    private final Map<String, Map.Entry<IGlobalLootModifier, ICondition[]>> toSerialize = new LinkedHashMap<>();
    /** The registries, resolved before {@link #start} runs. */
    protected HolderLookup.Provider registries;

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        this.output = output;
        this.registriesLookup = registries;
        this.modid = modid;
    }

    protected abstract void start();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registriesLookup.thenCompose(lookup -> {
            registries = lookup;
            toSerialize.clear();
            start();
            DynamicOps<JsonElement> ops = lookup.createSerializationContext(JsonOps.INSTANCE);
            PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_modifiers");
            List<CompletableFuture<?>> writes = new ArrayList<>();
            JsonArray entries = new JsonArray();
            toSerialize.forEach((name, entry) -> {
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, name);
                JsonElement json = IGlobalLootModifier.DIRECT_CODEC.encodeStart(ops, entry.getKey())
                        .getOrThrow(e -> new IllegalStateException("Couldn't encode loot modifier " + id + ": " + e));
                if (entry.getValue().length > 0) {
                    json.getAsJsonObject().add("neoforge:conditions",
                            ICondition.CODEC.listOf().encodeStart(ops, List.of(entry.getValue())).getOrThrow());
                }
                entries.add(id.toString());
                writes.add(DataProvider.saveStable(cache, json, paths.json(id)));
            });
            JsonObject list = new JsonObject();
            // This is always false here. NeoForge's provider has a replacing() switch that sets it
            // to true, which this stub lacks.
            list.addProperty("replace", false);
            list.add("entries", entries);
            writes.add(DataProvider.saveStable(cache, list,
                    paths.json(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"))));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    /** Adds a modifier under data/&lt;modid&gt;/loot_modifiers/&lt;name&gt;.json, loaded only while the conditions hold. */
    protected void add(String modifier, IGlobalLootModifier instance, ICondition... conditions) {
        if (toSerialize.put(modifier, Map.entry(instance, conditions)) != null) {
            throw new IllegalStateException("Duplicate loot modifier " + modifier);
        }
    }

    @Override
    public String getName() {
        return "Global Loot Modifiers: " + modid;
    }
}
