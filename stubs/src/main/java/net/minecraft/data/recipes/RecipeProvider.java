// Stand-in for Minecraft's RecipeProvider (the real one is not available here).
package net.minecraft.data.recipes;

import com.google.gson.JsonElement;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.conditions.ICondition;

import javax.annotation.Nullable;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/**
 * Writes the recipes {@link #buildRecipes} gives to data/&lt;ns&gt;/recipe/ through {@link Recipe#CODEC}
 * and their unlock advancements to data/&lt;ns&gt;/advancement/; load conditions go under
 * "neoforge:conditions". An id given twice fails the run.
 */
public abstract class RecipeProvider implements DataProvider {
    private final PackOutput.PathProvider recipePathProvider;
    private final PackOutput.PathProvider advancementPathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.recipePathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
        this.advancementPathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
        this.registries = registries;
    }

    protected abstract void buildRecipes(RecipeOutput output);

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(lookup -> {
            Set<ResourceLocation> ids = new HashSet<>();
            List<CompletableFuture<?>> writes = new ArrayList<>();
            buildRecipes(new RecipeOutput() {
                @Override
                public Advancement.Builder advancement() {
                    // This stub gives a plain builder, unlike Minecraft, which starts from a
                    // recipe advancement parented to the root recipe advancement, so the
                    // advancements written here have no parent.
                    return Advancement.Builder.advancement();
                }

                @Override
                public void accept(ResourceLocation id, Recipe<?> recipe, @Nullable AdvancementHolder advancement,
                        ICondition... conditions) {
                    if (!ids.add(id)) {
                        throw new IllegalStateException("Duplicate recipe " + id);
                    }
                    writes.add(save(cache, lookup, Recipe.CODEC.encodeStart(
                            lookup.createSerializationContext(JsonOps.INSTANCE), recipe), conditions,
                            recipePathProvider.json(id)));
                    if (advancement != null) {
                        writes.add(save(cache, lookup, Advancement.CODEC.encodeStart(
                                lookup.createSerializationContext(JsonOps.INSTANCE), advancement.value()), conditions,
                                advancementPathProvider.json(advancement.id())));
                    }
                }
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    private static CompletableFuture<?> save(CachedOutput cache, HolderLookup.Provider lookup,
            DataResult<JsonElement> encoded, ICondition[] conditions, Path path) {
        JsonElement json = encoded.getOrThrow(e -> new IllegalStateException("Couldn't encode " + path + ": " + e));
        if (conditions.length > 0) {
            json.getAsJsonObject().add("neoforge:conditions", ICondition.CODEC.listOf()
                    .encodeStart(lookup.createSerializationContext(JsonOps.INSTANCE), List.of(conditions)).getOrThrow());
        }
        return DataProvider.saveStable(cache, json, path);
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(item);
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(tag).build());
    }

    @Override
    public String getName() {
        return "Recipes";
    }
}
