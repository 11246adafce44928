// Stand-in for Minecraft's DataProvider (the real one is not available here).
package net.minecraft.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import net.minecraft.core.HolderLookup;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

/** One generator of data files, run by the {@link DataGenerator}. */
public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /** Writes the JSON pretty-printed to the path. */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        try {
            String text = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json) + "\n";
            output.writeIfNeeded(path, text.getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    /** Encodes the value with the codec (registry-aware JSON) and writes it to the path. */
    static <T> CompletableFuture<?> saveStable(CachedOutput output, HolderLookup.Provider registries, Codec<T> codec,
            T value, Path path) {
        JsonElement json = codec.encodeStart(registries.createSerializationContext(JsonOps.INSTANCE), value)
                .getOrThrow(e -> new IllegalStateException("Couldn't encode " + path + ": " + e));
        return saveStable(output, json, path);
    }
}
