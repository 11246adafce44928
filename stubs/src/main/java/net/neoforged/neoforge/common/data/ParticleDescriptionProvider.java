// Stand-in for NeoForge's ParticleDescriptionProvider (the real one is not available here).
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.IntStream;

/**
 * Writes assets/&lt;ns&gt;/particles/&lt;particle&gt;.json: the textures a particle type draws from. Textures
 * are not checked (there is no art here).
 */
public abstract class ParticleDescriptionProvider implements DataProvider {
    private final PackOutput.PathProvider particlesPath;
    private final Map<ResourceLocation, List<String>> descriptions = new LinkedHashMap<>();

    /**
     * This stub ignores fileHelper, so textures are never checked. NeoForge's provider checks each
     * named texture through the file helper and fails the run if one is missing.
     */
    protected ParticleDescriptionProvider(PackOutput output, ExistingFileHelper fileHelper) {
        this.particlesPath = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "particles");
    }

    protected abstract void addDescriptions();

    /** One texture. */
    protected void sprite(ParticleType<?> type, ResourceLocation texture) {
        spriteSet(type, List.of(texture.toString()));
    }

    /** The frames {@code <base>_0} to {@code <base>_<count-1>}, in reverse order if asked. */
    protected void spriteSet(ParticleType<?> type, ResourceLocation baseName, int numOfTextures, boolean reverse) {
        spriteSet(type, IntStream.range(0, numOfTextures).map(i -> reverse ? numOfTextures - 1 - i : i)
                .mapToObj(i -> baseName + "_" + i).toList());
    }

    private void spriteSet(ParticleType<?> type, List<String> textures) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        if (descriptions.putIfAbsent(id, textures) != null) {
            throw new IllegalStateException("Particle " + id + " already has a description");
        }
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        descriptions.clear();
        addDescriptions();
        List<CompletableFuture<?>> writes = new ArrayList<>();
        descriptions.forEach((id, textures) -> {
            JsonArray array = new JsonArray();
            textures.forEach(array::add);
            JsonObject json = new JsonObject();
            json.add("textures", array);
            writes.add(DataProvider.saveStable(cache, json, particlesPath.json(id)));
        });
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Particle Descriptions";
    }
}
