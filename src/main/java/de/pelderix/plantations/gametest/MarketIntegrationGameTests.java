/*
 * Two game tests cover the black-market economy. The first sets the market currency config to each
 * coin mode in turn and reads the denominations Currency reports. It expects that mod's coins when
 * the mod is loaded and the three Plantations cash items otherwise, and restores the configured
 * mode afterwards. The second builds the EMC map from recipes and registries and checks cash face
 * values, a dried bud equal to its market value, and the namespace limit. When ProjectE is loaded,
 * it also checks that ProjectE reports the same value.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.blackmarket.Currency;
import de.pelderix.plantations.blackmarket.MarketValues;
import de.pelderix.plantations.compat.projecte.MarketEmc;
import de.pelderix.plantations.compat.projecte.ProjectEProbe;
import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * When a currency mod is absent the market falls back to the Plantations cash items.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class MarketIntegrationGameTests {

    private static final String EMPTY = "empty_3x3";

    private MarketIntegrationGameTests() {
    }

    @GameTest(template = EMPTY)
    public static void currencyModesUseTheCoinsOrFallBack(GameTestHelper helper) {
        // Saved so that finally can restore it even when an assertion throws; otherwise later
        // tests on the same server would see the changed mode.
        PlantationsConfig.CurrencyMode configured = PlantationsConfig.MARKET_CURRENCY.get();
        try {
            check(helper, PlantationsConfig.CurrencyMode.NUMISMATICS, "numismatics",
                    List.of("numismatics:sun", "numismatics:crown", "numismatics:cog",
                            "numismatics:sprocket", "numismatics:bevel", "numismatics:spur"));
            check(helper, PlantationsConfig.CurrencyMode.LIGHTMANS, "lightmanscurrency",
                    List.of("lightmanscurrency:coin_netherite", "lightmanscurrency:coin_diamond",
                            "lightmanscurrency:coin_emerald", "lightmanscurrency:coin_gold",
                            "lightmanscurrency:coin_iron", "lightmanscurrency:coin_copper"));
        } finally {
            PlantationsConfig.MARKET_CURRENCY.set(configured);
        }
        helper.succeed();
    }

    private static void check(
            GameTestHelper helper, PlantationsConfig.CurrencyMode mode, String modid, List<String> coins) {
        // The denominations are read right after the set, so the test expects Currency to follow
        // the config at call time.
        PlantationsConfig.MARKET_CURRENCY.set(mode);
        List<String> ids = Currency.denominations().stream()
                .map(d -> BuiltInRegistries.ITEM.getKey(d.item()).toString()).toList();
        // The fallback list is the same for both modes; any mode whose mod is absent must pay in
        // the Plantations cash items.
        List<String> expected = ModList.get().isLoaded(modid)
                ? coins
                : List.of("plantations:cash_brick", "plantations:cash_roll", "plantations:banknote");

        // List equality checks order as well as content, so a reordered denomination list fails
        // even with the right items.
        helper.assertTrue(ids.equals(expected), mode + " pays in " + expected + ", got " + ids);
    }

    @GameTest(template = EMPTY)
    public static void marketValuesBecomeEmc(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // The map holds values computed from recipes and registry data here, independent of
        // ProjectE being installed.
        Map<Item, Long> emc = MarketEmc.values(level.getRecipeManager(), level.registryAccess());

        // Cash is worth its face value.
        helper.assertTrue(emc.get(ModItems.BANKNOTE.get()) == 26L && emc.get(ModItems.CASH_BRICK.get()) == 2560L,
                "cash at face value");

        // A dried bud's EMC is its market value.
        Item bud = ModItems.DRIED_CANNABIS_BUD.get();
        // Both sides go through MarketEmc.emc, so only the mapping from market value to EMC is
        // compared, not a fixed number.
        long expectedEmc = MarketEmc.emc(MarketValues.value(level, bud));
        // Requiring more than 1 keeps a bud that fell to a trivial value on both sides from
        // passing.
        helper.assertTrue(emc.get(bud) == expectedEmc && expectedEmc > 1L,
                "dried bud: " + emc.get(bud));

        // Only Plantations items get values here.
        helper.assertTrue(emc.keySet().stream().allMatch(
                        item -> BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("plantations")),
                "only Plantations items; other mods keep ProjectE's own values");

        // If ProjectE is present it must have actually been taught, not merely computed here.
        if (ModList.get().isLoaded("projecte")) {
            // Asks ProjectE's mapping on the running server, which shows the values were handed
            // over rather than only computed.
            long mapped = ProjectEProbe.emc(level.getServer(), bud);
            helper.assertTrue(mapped == expectedEmc, "ProjectE has the market value: " + mapped + " vs " + expectedEmc);
        }
        helper.succeed();
    }
}
