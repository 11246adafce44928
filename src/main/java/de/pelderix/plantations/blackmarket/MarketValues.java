package de.pelderix.plantations.blackmarket;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.logic.market.MarketValueCalculator;
import de.pelderix.plantations.registry.ModMarket;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/**
 * Black-market item prices, derived from the crafting values. Recipes carry no price; the data map
 * {@link ModMarket#MARKET_VALUE} states the base prices, {@link MarketValueCalculator} derives the
 * rest. The result is cached per {@link RecipeManager} and recomputed when a different one is used.
 */
public final class MarketValues {

    /** Labor minutes charged for one crafting step without its own duration. */
    private static final double CRAFTING_MINUTES = 0.1;

    /**
     * Held weakly so the cache never keeps an old recipe manager alive. If that manager is
     * collected, get() yields null and the next lookup recomputes.
     */
    private static WeakReference<RecipeManager> cachedFor = new WeakReference<>(null);
    /**
     * Replaced as a whole on every compute and never mutated in place. Readers holding an older
     * map keep a consistent snapshot.
     */
    private static Map<Item, Double> cache = Map.of();
    private static Map<Item, MarketValueCalculator.Recipe> derivations = Map.of();
    private static List<String> problems = List.of();

    private MarketValues() {
    }

    /** Drop the cached prices; the next lookup recomputes. */
    public static synchronized void invalidate() {
        cachedFor = new WeakReference<>(null);
    }

    /** Every priced item; (re)derived whenever the level's recipes changed. */
    public static Map<Item, Double> all(Level level) {
        return all(level.getRecipeManager(), level.registryAccess());
    }

    /** The table for an explicit recipe source, usable where no {@link Level} is available. */
    public static synchronized Map<Item, Double> all(RecipeManager recipes, HolderLookup.Provider registries) {
        // Compared by identity: a new RecipeManager instance triggers a recompute even when its
        // recipes are equal.
        if (cachedFor.get() != recipes) {
            compute(recipes, registries);
            // Set only after compute returns. If compute throws, the next lookup tries again
            // rather than serving a stale table.
            cachedFor = new WeakReference<>(recipes);
        }
        return cache;
    }

    /** The calculator's findings on the last computation. */
    public static synchronized List<String> problems() {
        return problems;
    }

    /** The recipe an item's price was derived from; empty for items priced by base value or unresolved. */
    public static synchronized Optional<MarketValueCalculator.Recipe> derivation(Level level, Item item) {
        // Refreshes the cache first, so the derivation always matches the current price table.
        all(level);
        return Optional.ofNullable(derivations.get(item));
    }

    /** This item's market value in Crowns; 0 for unpriced items. */
    public static double value(Level level, Item item) {
        return all(level).getOrDefault(item, 0.0);
    }

    /** The raw data-map entry, or null. */
    @Nullable
    public static MarketValue entry(Item item) {
        ResourceKey<Item> key = BuiltInRegistries.ITEM.getResourceKey(item).orElse(null);
        return key == null ? null : BuiltInRegistries.ITEM.getData(ModMarket.MARKET_VALUE, key);
    }

    public static boolean isSellable(Level level, Item item) {
        MarketValue entry = entry(item);
        // Needs all three: an entry, the sellable flag and a positive price. Unpriced items read
        // as 0 and so fail.
        return entry != null && entry.sellable() && value(level, item) > 0;
    }

    /** All sellable items with a price, sorted by id. */
    public static List<Item> sellableItems(Level level) {
        return all(level).keySet().stream()
                .filter(item -> isSellable(level, item))
                .sorted(Comparator.comparing(MarketValues::id))
                .toList();
    }

    public static String id(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    private static void compute(RecipeManager recipes, HolderLookup.Provider registries) {
        MarketValueCalculator calc = new MarketValueCalculator();
        Map<ResourceKey<Item>, MarketValue> entries = BuiltInRegistries.ITEM.getDataMap(ModMarket.MARKET_VALUE);
        entries.forEach((key, entry) -> {
            String id = key.location().toString();
            // Only explicit values become base prices, but every entry's tier is registered,
            // derived ones included.
            entry.value().ifPresent(value -> calc.base(id, value));
            calc.tier(id, entry.tier());
        });

        for (RecipeHolder<?> holder : recipes.getRecipes()) {
            Recipe<?> recipe = holder.value();
            ItemStack result;
            try {
                result = recipe.getResultItem(registries);
            } catch (RuntimeException broken) {
                // Any recipe whose result lookup throws is skipped.
                continue; // Broken recipes must not break the economy
            }
            if (result.isEmpty()) {
                continue;
            }
            // Only items with an entry and no explicit value are priced from recipes
            MarketValue standing = entry(result.getItem());
            // Items without an entry are never priced from recipes, and an explicit value always
            // wins over a recipe.
            if (standing == null || standing.value().isPresent()) {
                continue;
            }
            Map<String, Integer> inputs = inputs(recipe);
            // A recipe consuming its own output would make the price depend on itself.
            if (inputs.isEmpty() || inputs.containsKey(id(result.getItem()))) {
                continue; // Recipes without readable inputs or consuming their own output are skipped
            }
            // Precedence: the entry's labor_minutes, then the recipe's own processing time, then
            // CRAFTING_MINUTES.
            double minutes = standing != null && standing.laborMinutes().isPresent()
                    ? standing.laborMinutes().get()
                    : recipe instanceof ProcessingMinutes processing
                            ? processing.processingMinutes()
                            : CRAFTING_MINUTES;
            // The result count is the yield, so a recipe producing 2 for the same inputs halves
            // the per-item share.
            calc.recipe(id(result.getItem()),
                    new MarketValueCalculator.Recipe(inputs, minutes, result.getCount()));
        }

        Map<Item, Double> resolved = new LinkedHashMap<>();
        // Calculator ids with no registered item are dropped.
        calc.resolve().forEach((id, value) -> BuiltInRegistries.ITEM
                .getOptional(ResourceLocation.parse(id))
                .ifPresent(item -> resolved.put(item, value)));
        // Map.copyOf gives an unmodifiable map with no defined order. Callers needing order sort
        // themselves, as sellableItems does.
        cache = Map.copyOf(resolved);
        Map<Item, MarketValueCalculator.Recipe> chosen = new LinkedHashMap<>();
        // Derivations are kept only for items that received a price.
        resolved.keySet().forEach(item ->
                calc.derivation(id(item)).ifPresent(recipe -> chosen.put(item, recipe)));
        derivations = Map.copyOf(chosen);
        problems = calc.problems();
        if (!problems.isEmpty()) {
            Plantations.LOGGER.debug("Black market value problems: {}", problems);
        }
    }

    /** The recipe's inputs as item counts; empty when an ingredient has no matching items. */
    private static Map<String, Integer> inputs(Recipe<?> recipe) {
        Map<String, Integer> inputs = new HashMap<>();
        for (Ingredient ingredient : recipe.getIngredients()) {
            // Empty ingredients, such as blank slots of a shaped recipe, are ignored.
            if (ingredient.isEmpty()) {
                continue;
            }
            ItemStack[] options = ingredient.getItems();
            if (options.length == 0) {
                // One ingredient with no matching items makes the whole recipe unreadable. The
                // empty map makes compute skip it.
                return Map.of();
            }
            // Of an ingredient's alternatives, the first with a market entry wins, else the first one
            Item pick = Arrays.stream(options)
                    .map(ItemStack::getItem)
                    .filter(item -> entry(item) != null)
                    .findFirst()
                    .orElse(options[0].getItem());
            // Each ingredient counts as one item; repeats add up, e.g. three sugarcane slots give
            // sugarcane → 3.
            inputs.merge(id(pick), 1, Integer::sum);
        }
        return inputs;
    }
}
