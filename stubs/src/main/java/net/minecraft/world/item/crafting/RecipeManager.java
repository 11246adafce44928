// Stand-in for the game's RecipeManager (the real one is not available here).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** Holds the loaded recipes by id and by type; lookups test each recipe's own matches. */
public class RecipeManager {
    private Map<ResourceLocation, RecipeHolder<?>> byName = Map.of();
    private Map<RecipeType<?>, List<RecipeHolder<?>>> byType = Map.of();

    /** Replaces every recipe (the data-pack loader's entry). */
    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        Map<ResourceLocation, RecipeHolder<?>> names = new LinkedHashMap<>();
        Map<RecipeType<?>, List<RecipeHolder<?>>> types = new HashMap<>();
        for (RecipeHolder<?> holder : recipes) {
            if (names.put(holder.id(), holder) != null) {
                throw new IllegalStateException("Duplicate recipe " + holder.id());
            }
            types.computeIfAbsent(holder.value().getType(), t -> new ArrayList<>()).add(holder);
        }
        byName = names;
        byType = types;
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return List.copyOf((List<RecipeHolder<T>>) (List<?>) byType.getOrDefault(type, List.of()));
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        if (input.isEmpty()) {
            return Optional.empty();
        }
        return getAllRecipesFor(type).stream().filter(r -> r.value().matches(input, level)).findFirst();
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return byName.values();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }
}
