// Stand-in for NeoForge's DataMapProvider (the real one is not available here).
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Writes each data map that {@link #gather} fills to
 * data/&lt;map ns&gt;/data_maps/&lt;registry path&gt;/&lt;map path&gt;.json as {"values": {"&lt;entry id&gt;": value}};
 * an entry that replaces or has conditions is written {"value", "replace", "neoforge:conditions"}.
 */
public abstract class DataMapProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<DataMapType<?, ?>, Builder<?, ?>> builders = new LinkedHashMap<>();

    protected DataMapProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.output = output;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void gather(HolderLookup.Provider registries);

    /** The builder of one data map; repeated calls give the same builder. */
    @SuppressWarnings("unchecked")
    public <T, R> Builder<T, R> builder(DataMapType<R, T> type) {
        return (Builder<T, R>) builders.computeIfAbsent(type, t -> new Builder<>(type));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenCompose(lookup -> {
            builders.clear();
            gather(lookup);
            DynamicOps<JsonElement> ops = lookup.createSerializationContext(JsonOps.INSTANCE);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            builders.forEach((type, builder) -> {
                ResourceLocation registry = type.registryKey().location();
                JsonObject json = new JsonObject();
                json.add("values", builder.encode(ops));
                writes.add(DataProvider.saveStable(cache, json, output.createPathProvider(PackOutput.Target.DATA_PACK,
                        "data_maps/" + (registry.getNamespace().equals("minecraft") ? "" : registry.getNamespace() + "/")
                                + registry.getPath()).json(type.id())));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Data Maps";
    }

    /** The entries of one data map: value type {@code T} over registry entries {@code R}. */
    public static class Builder<T, R> {
        private final DataMapType<R, T> type;
        private final Map<ResourceLocation, Entry<T>> values = new LinkedHashMap<>();

        private Builder(DataMapType<R, T> type) {
            this.type = type;
        }

        /** Gives the registry entry the value; a later add for the same entry wins. */
        public Builder<T, R> add(Holder<R> object, T value, boolean replace, ICondition... conditions) {
            values.put(object.unwrapKey().orElseThrow(() -> new IllegalArgumentException("Unregistered entry " + object))
                    .location(), new Entry<>(value, replace, conditions));
            return this;
        }

        /**
         * Only per-entry values are written. NeoForge's builder also offers a file-wide replace
         * flag and removals; this stub has neither, so a file never gets a top-level "replace" or
         * "remove" key.
         */
        private JsonObject encode(DynamicOps<JsonElement> ops) {
            JsonObject json = new JsonObject();
            values.forEach((id, entry) -> {
                JsonElement value = type.codec().encodeStart(ops, entry.value()).getOrThrow(
                        e -> new IllegalStateException("Couldn't encode " + type.id() + " of " + id + ": " + e));
                if (entry.replace() || entry.conditions().length > 0) {
                    JsonObject wrapped = new JsonObject();
                    wrapped.add("value", value);
                    if (entry.replace()) {
                        wrapped.addProperty("replace", true);
                    }
                    if (entry.conditions().length > 0) {
                        wrapped.add("neoforge:conditions",
                                ICondition.CODEC.listOf().encodeStart(ops, List.of(entry.conditions())).getOrThrow());
                    }
                    value = wrapped;
                }
                json.add(id.toString(), value);
            });
            return json;
        }
    }

    private record Entry<T>(T value, boolean replace, ICondition[] conditions) {
    }
}
