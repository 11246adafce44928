// Stand-in for Minecraft's TagsProvider (the real one is not available here).
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * Writes the tags {@link #addTags} builds to data/&lt;ns&gt;/tags/&lt;registry path&gt;/&lt;path&gt;.json as
 * {"values": [...]}: an entry id, "#tag" for a nested tag, {"id", "required": false} if optional.
 * Repeated {@link #tag} calls with one key extend one tag. Referenced tags are not checked (the
 * existing-file helper is taken for the real signature).
 */
public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<ResourceLocation, List<JsonElement>> builders = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contentsDone = new CompletableFuture<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.pathProvider = output.createRegistryTagsPathProvider(registryKey);
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    /** The entry list of a tag, for {@link TagAppender}; made empty on first use. */
    List<JsonElement> getOrCreateRawBuilder(TagKey<T> tag) {
        return builders.computeIfAbsent(tag.location(), id -> new ArrayList<>());
    }

    protected TagAppender<T> tag(TagKey<T> tag) {
        return new TagAppender<>(getOrCreateRawBuilder(tag), null);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenCompose(lookup -> {
            builders.clear();
            addTags(lookup);
            Map<ResourceLocation, List<JsonElement>> done = Map.copyOf(builders);
            contentsDone.complete(tag -> Optional.ofNullable(done.get(tag.location())));
            List<CompletableFuture<?>> writes = new ArrayList<>();
            builders.forEach((id, entries) -> {
                JsonArray values = new JsonArray();
                entries.forEach(values::add);
                JsonObject json = new JsonObject();
                json.add("values", values);
                writes.add(DataProvider.saveStable(cache, json, pathProvider.json(id)));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    /** The tags this provider built, once it has run (for copying block tags into item tags). */
    public CompletableFuture<TagLookup<T>> contentsGetter() {
        return contentsDone;
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey.location() + " mod id " + modId;
    }

    /** The built entries of a tag by key, empty if the provider did not build it. */
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<List<JsonElement>>> {
    }

    /** Adds entries to one tag. Elements can be added by value when the provider knows their keys. */
    public static class TagAppender<T> {
        private final List<JsonElement> entries;
        @Nullable
        private final Function<T, ResourceKey<T>> keyExtractor;

        protected TagAppender(List<JsonElement> entries, @Nullable Function<T, ResourceKey<T>> keyExtractor) {
            this.entries = entries;
            this.keyExtractor = keyExtractor;
        }

        @SafeVarargs
        public final TagAppender<T> add(ResourceKey<T>... keys) {
            Arrays.stream(keys).forEach(k -> entries.add(new JsonPrimitive(k.location().toString())));
            return this;
        }

        @SafeVarargs
        public final TagAppender<T> add(T... values) {
            if (keyExtractor == null) {
                throw new UnsupportedOperationException("This tag takes entries by key only");
            }
            Arrays.stream(values).forEach(v -> add(keyExtractor.apply(v)));
            return this;
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            entries.add(new JsonPrimitive("#" + tag.location()));
            return this;
        }

        @SafeVarargs
        public final TagAppender<T> addTags(TagKey<T>... tags) {
            Arrays.stream(tags).forEach(this::addTag);
            return this;
        }

        public TagAppender<T> addOptional(ResourceLocation id) {
            return optional(id.toString());
        }

        public TagAppender<T> addOptionalTag(ResourceLocation id) {
            return optional("#" + id);
        }

        public TagAppender<T> addOptionalTag(TagKey<T> tag) {
            return addOptionalTag(tag.location());
        }

        private TagAppender<T> optional(String id) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            entry.addProperty("required", false);
            entries.add(entry);
            return this;
        }
    }
}
