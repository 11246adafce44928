/*
 * Reads back how MarketValues derives a processed item from the server's loaded recipes, checking
 * that each recipe counts its inputs in full and turns its work time into minutes.
 */
package de.pelderix.plantations.blackmarket;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.pelderix.plantations.logic.market.MarketValueCalculator;
import de.pelderix.plantations.registry.ModItems;

import java.util.Map;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

/** The market prices processed goods from the loaded recipes: every item taken, and the station's work time. */
class MarketValuesTest {

    @Test
    void processedGoodsCountEveryInputAndTheirWorkTime() {
        ServerLevel level = Main.start().overworld();
        MarketValueCalculator.Recipe resin = derivation(level, ModItems.CANNABIS_RESIN.get());
        assertEquals(Map.of("plantations:dried_cannabis_bud", 4), resin.inputs());
        MarketValueCalculator.Recipe extract = derivation(level, ModItems.COCA_EXTRACT.get());
        assertEquals(Map.of("plantations:dried_coca_leaves", 8), extract.inputs());
        // The coca extract recipe works 2400 ticks, converted with the same ProcessingMinutes
        // constant the derivation uses.
        assertEquals(2400 / ProcessingMinutes.TICKS_PER_MINUTE, extract.minutes(), 1e-9);
    }

    private static MarketValueCalculator.Recipe derivation(ServerLevel level, Item item) {
        // orElseThrow makes an item without a derivation fail the test at once.
        return MarketValues.derivation(level, item).orElseThrow();
    }
}
