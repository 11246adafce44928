// Stand-in for NeoForge's AdvancementProvider (the real one is not available here).
package net.neoforged.neoforge.common.data;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Writes the advancements its generators save to data/&lt;ns&gt;/advancement/&lt;path&gt;.json. */
public class AdvancementProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final ExistingFileHelper existingFileHelper;
    private final List<AdvancementGenerator> generators;

    public AdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            ExistingFileHelper existingFileHelper, List<AdvancementGenerator> generators) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
        this.registries = registries;
        this.existingFileHelper = existingFileHelper;
        this.generators = generators;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(lookup -> {
            Set<ResourceLocation> ids = new HashSet<>();
            List<CompletableFuture<?>> writes = new ArrayList<>();
            Consumer<AdvancementHolder> saver = holder -> {
                if (!ids.add(holder.id())) {
                    throw new IllegalStateException("Duplicate advancement " + holder.id());
                }
                // The stub's ExistingFileHelper takes the folder and extension inside the location
                // and a PackOutput.Target. NeoForge's own takes the location, a PackType and a
                // separate suffix and prefix.
                existingFileHelper.trackGenerated(holder.id().withPrefix("advancement/").withSuffix(".json"),
                        PackOutput.Target.DATA_PACK);
                writes.add(DataProvider.saveStable(cache, lookup, Advancement.CODEC, holder.value(),
                        pathProvider.json(holder.id())));
            };
            generators.forEach(g -> g.generate(lookup, saver, existingFileHelper));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Advancements";
    }

    /** Makes advancements and hands each to the saver. */
    public interface AdvancementGenerator {
        void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver,
                ExistingFileHelper existingFileHelper);
    }
}
