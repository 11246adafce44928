package de.pelderix.plantations.logic.market;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Derives the shadow-price table from base values plus the crafting recipes
 * registered per item.
 *
 * <p>For each item without a base value the unit value is the minimum over
 * its registered recipes of (input values + labor) × the item's market tier
 * markup, divided by the recipe's output count.
 *
 * <p>Pure and engine-agnostic over string item ids: inputs are resolved
 * depth-first, so registration order does not matter. Cycles and missing
 * inputs are reported in {@link #problems()}.
 */
public final class MarketValueCalculator {

    /** shadow credits per crafting minute */
    public static final double LABOR_PER_MINUTE = 0.5;

    private final Map<String, Double> base = new HashMap<>();
    private final Map<String, MarketTier> tiers = new HashMap<>();
    private final Map<String, List<Recipe>> recipes = new HashMap<>();
    private final List<String> problems = new ArrayList<>();
    /**
     * Refilled by each resolve() call with the cheapest recipe per derived item.
     */
    private final Map<String, Recipe> chosen = new HashMap<>();

    /**
     * One registered derivation: inputs, labor, output count.
     *
     * @param inputs      item id → count
     * @param minutes     crafting time
     * @param outputCount units produced per craft (the value is per unit)
     */
    public record Recipe(Map<String, Integer> inputs, double minutes, int outputCount) {
        public Recipe {
            if (outputCount <= 0) {
                throw new IllegalArgumentException("outputCount must be positive");
            }
            // Copied, so later changes to the caller's map do not alter the recipe. Map.copyOf
            // also rejects null keys and values.
            inputs = Map.copyOf(inputs);
        }
    }

    public MarketValueCalculator base(String itemId, double value) {
        // The negated form rejects NaN too.
        if (!(value >= 0.0)) {
            throw new IllegalArgumentException("value must be >= 0 for " + itemId);
        }
        base.put(itemId, value);
        return this;
    }

    public MarketValueCalculator tier(String itemId, MarketTier tier) {
        tiers.put(itemId, tier);
        return this;
    }

    public MarketValueCalculator recipe(String output, Recipe recipe) {
        // Several recipes per output are kept, and resolve picks the cheapest.
        recipes.computeIfAbsent(output, k -> new ArrayList<>()).add(recipe);
        return this;
    }

    /**
     * Compute the table: base values first, then depth-first through the
     * registered recipes. Items that cannot be valued are left out and their
     * missing inputs land in the problem list.
     *
     * @return item id → unit value (a new map)
     */
    public Map<String, Double> resolve() {
        problems.clear();
        chosen.clear();
        // Base values win: an item with a base value is never derived, even if it has recipes.
        Map<String, Double> values = new LinkedHashMap<>(base);
        for (String output : recipes.keySet()) {
            // Each top-level item starts with a fresh path set. Values resolved earlier are reused
            // through the map.
            resolve(output, values, new HashSet<>());
        }
        return values;
    }

    /** Derivation problems from the last {@link #resolve()} call (empty = complete table). */
    public List<String> problems() {
        return List.copyOf(problems);
    }

    /** The cheapest recipe chosen for an item in the last resolve. */
    public Optional<Recipe> derivation(String item) {
        return Optional.ofNullable(chosen.get(item));
    }

    private Double resolve(String item, Map<String, Double> values, Set<String> visiting) {
        Double known = values.get(item);
        if (known != null) {
            return known;
        }
        List<Recipe> candidates = recipes.get(item);
        if (candidates == null) {
            return null; // raw input without a base value — surfaces as a problem upstream
        }
        // visiting holds the current depth-first path, so meeting an item already on it means a
        // cycle.
        if (!visiting.add(item)) {
            problems.add("cycle at " + item);
            return null;
        }
        Double best = null;
        Recipe bestRecipe = null;
        MarketTier tier = tiers.getOrDefault(item, MarketTier.T0);
        for (Recipe recipe : candidates) {
            double cost = 0.0;
            boolean complete = true;
            for (var input : recipe.inputs().entrySet()) {
                Double inputValue = resolve(input.getKey(), values, visiting);
                if (inputValue == null) {
                    problems.add(item + ": no value for input " + input.getKey());
                    complete = false;
                    // One missing input rules out this recipe, but the item's other recipes are
                    // still tried.
                    break;
                }
                cost += inputValue * input.getValue();
            }
            if (!complete) {
                continue;
            }
            // Example: inputs worth 6, 4 minutes of labor (2), tier T1, 2 outputs: (6 + 2) × 1.15
            // / 2 = 4.6 per unit.
            double unit = (cost + recipe.minutes() * LABOR_PER_MINUTE) * tier.markup() / recipe.outputCount();
            // Only a strictly lower cost replaces the best, so among equal costs the first
            // registered recipe stays.
            if (best == null || unit < best) {
                best = unit;
                bestRecipe = recipe;
            }
        }
        // Removed before returning, so a later path through this item is not mistaken for a cycle.
        visiting.remove(item);
        // Failed items are not stored, so a later reference tries them again and may record the
        // same problem again.
        if (best != null) {
            values.put(item, best);
            chosen.put(item, bestRecipe);
        }
        return best;
    }
}
