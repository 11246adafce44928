// Stand-in for NeoForge's DatapackBuiltinEntriesProvider (the real one is not available here).
package net.neoforged.neoforge.common.data;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.RegistryDataLoader;
import net.neoforged.neoforge.registries.DataPackRegistriesHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/**
 * Writes the datapack registry entries that a {@link RegistrySetBuilder} makes, those in the given
 * namespaces, to data/&lt;ns&gt;/&lt;registry path&gt;/&lt;path&gt;.json through the registry's element codec
 * (a non-vanilla registry's path has its namespace in front, e.g. neoforge/biome_modifier).
 */
public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<RegistrySetBuilder.PatchedRegistries> registries;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output;
        this.registries = registries.thenApply(datapackEntriesBuilder::buildPatch);
        this.modIds = modIds;
    }

    /** The host's registries with the new entries in them. */
    public CompletableFuture<HolderLookup.Provider> getRegistryProvider() {
        return registries.thenApply(RegistrySetBuilder.PatchedRegistries::full);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(patched -> {
            List<CompletableFuture<?>> writes = new ArrayList<>();
            patched.patches().listRegistries().forEach(key -> write(cache, patched,
                    DataPackRegistriesHooks.getDataPackRegistries().stream().filter(d -> d.key().equals(key)).findFirst()
                            .orElseThrow(() -> new IllegalStateException("Not a datapack registry: " + key.location())),
                    writes));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    private <T> void write(CachedOutput cache, RegistrySetBuilder.PatchedRegistries patched,
            RegistryDataLoader.RegistryData<T> data, List<CompletableFuture<?>> writes) {
        PackOutput.PathProvider paths = output.createRegistryElementsPathProvider(data.key());
        Codec<T> codec = data.elementCodec();
        // Entries are written without load conditions. NeoForge's provider can attach conditions
        // to each entry, but this stub has no way to take them.
        patched.patches().lookupOrThrow(data.key()).listElements()
                .filter(h -> modIds.contains(h.key().location().getNamespace()))
                .forEach(h -> writes.add(DataProvider.saveStable(cache, patched.full(), codec, h.value(), paths.json(h.key().location()))));
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
