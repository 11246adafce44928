// Stand-in for NeoForge's ModelProvider (the real one is not available here).
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

/**
 * Generates models of one folder (block or item) and writes them to
 * assets/&lt;ns&gt;/models/&lt;folder&gt;/&lt;name&gt;.json. A name without a folder goes into this one.
 */
public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final BiFunction<ResourceLocation, ExistingFileHelper, T> factory;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    /**
     * In this stub the constructor stores each argument without checking it, so a null mod id,
     * folder, factory or file helper is only noticed when first used; NeoForge's constructor
     * rejects nulls at once.
     */
    protected ModelProvider(PackOutput output, String modid, String folder,
            BiFunction<ResourceLocation, ExistingFileHelper, T> factory, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    private ResourceLocation extendWithFolder(ResourceLocation location) {
        return location.getPath().contains("/") ? location : location.withPrefix(folder + "/");
    }

    /** The builder of a model; made on first use and counted as an existing file from then on. */
    public T getBuilder(String path) {
        ResourceLocation location = extendWithFolder(path.contains(":") ? ResourceLocation.parse(path) : modLoc(path));
        existingFileHelper.trackGenerated(location.withPrefix("models/").withSuffix(".json"), PackOutput.Target.RESOURCE_PACK);
        return generatedModels.computeIfAbsent(location, l -> factory.apply(l, existingFileHelper));
    }

    public T withExistingParent(String name, ResourceLocation parent) {
        return getBuilder(name).parent(getExistingFile(parent));
    }

    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) {
        return new ModelFile.ExistingModelFile(extendWithFolder(path), existingFileHelper);
    }

    public ResourceLocation modLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return ResourceLocation.withDefaultNamespace(name);
    }

    public T cubeAll(String name, ResourceLocation texture) {
        return withExistingParent(name, mcLoc("block/cube_all")).texture("all", texture);
    }

    public T cubeColumn(String name, ResourceLocation side, ResourceLocation end) {
        return withExistingParent(name, mcLoc("block/cube_column")).texture("side", side).texture("end", end);
    }

    public T cubeBottomTop(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return withExistingParent(name, mcLoc("block/cube_bottom_top"))
                .texture("side", side).texture("bottom", bottom).texture("top", top);
    }

    public T orientable(String name, ResourceLocation side, ResourceLocation front, ResourceLocation top) {
        return withExistingParent(name, mcLoc("block/orientable"))
                .texture("side", side).texture("front", front).texture("top", top);
    }

    public T cross(String name, ResourceLocation cross) {
        return withExistingParent(name, mcLoc("block/cross")).texture("cross", cross);
    }

    public T crop(String name, ResourceLocation crop) {
        return withExistingParent(name, mcLoc("block/crop")).texture("crop", crop);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        generatedModels.clear();
        registerModels();
        return generateAll(cache);
    }

    CompletableFuture<?> generateAll(CachedOutput cache) {
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        List<CompletableFuture<?>> writes = new ArrayList<>();
        generatedModels.forEach((location, model) -> writes.add(DataProvider.saveStable(cache, model.toJson(),
                paths.json(location))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }
}
