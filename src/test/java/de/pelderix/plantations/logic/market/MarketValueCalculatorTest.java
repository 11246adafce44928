/*
 * Checks the value resolver that prices items from base values and recipes. Bases, recipes and
 * tiers are registered by chained calls, resolve prices every item depth-first, and problems and
 * derivation then report what that resolve found: missing inputs, cycles and which recipe set each
 * price. A later resolve recomputes from the table as it then stands.
 */
package de.pelderix.plantations.logic.market;

import static org.junit.jupiter.api.Assertions.*;

import de.pelderix.plantations.logic.market.MarketValueCalculator.Recipe;
import java.util.Map;
import org.junit.jupiter.api.Test;

class MarketValueCalculatorTest {

    static Recipe recipe(Map<String, Integer> inputs, double minutes, int out) {
        return new Recipe(inputs, minutes, out);
    }

    @Test
    void unitValueIsInputsPlusLaborTimesMarkupPerOutput() {
        var calc = new MarketValueCalculator().base("a", 2).base("b", 1)
                // registered before its input x: resolved depth-first
                .recipe("y", recipe(Map.of("x", 1), 0, 1))
                .recipe("x", recipe(Map.of("a", 2, "b", 2), 4, 2)).tier("x", MarketTier.T1);
        // x costs 2 × 2 + 2 × 1 = 6 in inputs for 2 outputs before its labour of 4 and the T1 tier
        // apply, giving 4.6 each; y takes one x with no labour and no tier and keeps 4.6.
        var values = calc.resolve();
        assertEquals(4.6, values.get("x"), 1e-9);
        assertEquals(4.6, values.get("y"), 1e-9);
        assertTrue(calc.problems().isEmpty());
    }

    @Test
    void cheapestRecipeWinsFirstOnTiesAndBaseValuesWinOverRecipes() {
        var first = recipe(Map.of("a", 1), 0, 1);
        var tie = recipe(Map.of("b", 2), 0, 1);
        var calc = new MarketValueCalculator().base("a", 2).base("b", 1).base("c", 7)
                .recipe("x", recipe(Map.of("a", 3), 0, 1)).recipe("x", first).recipe("x", tie)
                .recipe("c", first);
        var values = calc.resolve();
        // Candidates for x cost 6, 2 and 2, and the first 2 is kept as the derivation; c has a
        // base of 7, so its cheaper recipe is ignored and c has no derivation.
        assertEquals(2.0, values.get("x"), 1e-9);
        assertSame(first, calc.derivation("x").orElseThrow());
        assertEquals(7.0, values.get("c"));
        assertTrue(calc.derivation("c").isEmpty());
    }

    @Test
    void missingInputsAndCyclesAreReported() {
        var calc = new MarketValueCalculator().base("a", 1)
                .recipe("z", recipe(Map.of("missing", 1), 0, 1))
                .recipe("w", recipe(Map.of("missing", 1), 0, 1)).recipe("w", recipe(Map.of("a", 1), 2, 1))
                .recipe("p", recipe(Map.of("q", 1), 0, 1)).recipe("q", recipe(Map.of("p", 1), 0, 1));
        // z's only recipe needs a missing input and stays unpriced; w's first recipe fails too,
        // yet its second prices w at 2.0 while the failure is still listed; p and q need each
        // other and neither gets a value.
        var values = calc.resolve();
        assertFalse(values.containsKey("z"));
        assertEquals(2.0, values.get("w"), 1e-9);
        assertFalse(values.containsKey("p") || values.containsKey("q"));
        assertTrue(calc.problems().contains("z: no value for input missing"));
        assertTrue(calc.problems().contains("w: no value for input missing"));
        assertTrue(calc.problems().stream().anyMatch(p -> p.startsWith("cycle at ")));
        // a fixed table reports nothing on the next resolve
        calc.base("missing", 1).base("p", 1);
        // Problems are rebuilt on each resolve rather than added to, so the list is empty once the
        // gaps are filled.
        calc.resolve();
        assertTrue(calc.problems().isEmpty());
    }

    @Test
    void aFailedItemMetTwiceIsNoCycle() {
        // Both recipes of d reach b, which fails; the second visit must see b as already failed,
        // not as still being resolved.
        var calc = new MarketValueCalculator()
                .recipe("d", recipe(Map.of("b", 1), 0, 1)).recipe("d", recipe(Map.of("b", 2), 0, 1))
                .recipe("b", recipe(Map.of("missing", 1), 0, 1));
        calc.resolve();
        assertTrue(calc.problems().stream().noneMatch(p -> p.startsWith("cycle")), calc.problems().toString());
    }

    @Test
    void invalidInputsAreRejected() {
        var calc = new MarketValueCalculator();
        assertThrows(IllegalArgumentException.class, () -> calc.base("a", -1));
        assertThrows(IllegalArgumentException.class, () -> calc.base("a", Double.NaN));
        // A zero output count is refused as the Recipe is built, before it can be registered.
        assertThrows(IllegalArgumentException.class, () -> recipe(Map.of("a", 1), 0, 0));
    }
}
