/*
 * Game tests for season-dependent behaviour: the first swaps in fixed season providers through
 * Seasons.provide and checks Photoperiod and Seasons answers under each, and the second checks
 * Serene Seasons crop tags on blocks and seed items. The provider is global, so the first test
 * always calls restore in a finally block to leave the regular provider in place for other tests.
 * restore reinstalls the Serene Seasons hooks when that mod is loaded and otherwise passes nulls
 * to Seasons.provide.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.compat.sereneseasons.SereneSeasonsCompat;
import de.pelderix.plantations.plant.Photoperiod;
import de.pelderix.plantations.plant.Seasons;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class SeasonGameTests {
    private static final String EMPTY = "empty_3x3";

    private SeasonGameTests() {}

    /** Drop any override and put back the regular season provider. */
    private static void restore() {
        // The provider to restore depends on whether Serene Seasons is present at run time.
        if (ModList.get().isLoaded("sereneseasons")) {
            SereneSeasonsCompat.init();
        } else {
            Seasons.provide(null, null);
        }
    }

    /** Outdoor flowering and the cyanescens season follow the season provider. */
    @GameTest(template = EMPTY)
    public static void outdoorFloweringFollowsTheSeason(GameTestHelper helper) {
        // No block is placed here; the checks only read the level and this position.
        BlockPos plant = helper.absolutePos(new BlockPos(1, 2, 1));
        ServerLevel level = helper.getLevel();
        try {
            // The first lambda gives a season index per level and the second a per-position flag
            // that the tropics case below sets to true; index 1 stands for spring according to the
            // inline comment.
            Seasons.provide(l -> 1, (l, p) -> false); // spring: long days
            helper.assertFalse(Photoperiod.isShortDay(level, plant), "no flowering outdoors in spring");
            Seasons.provide(l -> 7, (l, p) -> false); // autumn: short days
            helper.assertTrue(Photoperiod.isShortDay(level, plant), "flowering outdoors in autumn");
            // In the tropics every season counts as short days.
            Seasons.provide(l -> 1, (l, p) -> true);
            helper.assertTrue(Photoperiod.isShortDay(level, plant), "the tropics have short days all year");

            // Cyanescens keys off the season alone.
            Seasons.provide(l -> 1, (l, p) -> false);
            helper.assertFalse(Seasons.mushroomSeason(level, plant), "no cyanescens in spring");
            // Index 6 is enough for the cyanescens season, as the index 7 case was for short days.
            Seasons.provide(l -> 6, (l, p) -> false);
            helper.assertTrue(Seasons.mushroomSeason(level, plant), "cyanescens season in autumn");
        } finally {
            // Runs even when an assertion throws, so a failure here cannot leave a fixed season
            // for other tests.
            restore();
        }
        helper.succeed();
    }

    /** The crops carry the Serene Seasons season tags. */
    @GameTest(template = EMPTY)
    public static void cropsCarrySeasonTags(GameTestHelper helper) {
        // Builds tag keys by namespace and path; these block tag checks run whether or not Serene
        // Seasons is loaded.
        var spring = net.minecraft.tags.BlockTags.create(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("sereneseasons", "spring_crops"));
        var autumn = net.minecraft.tags.BlockTags.create(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("sereneseasons", "autumn_crops"));
        helper.assertTrue(ModBlocks.CANNABIS.get().defaultBlockState().is(spring)
                && ModBlocks.CANNABIS.get().defaultBlockState().is(autumn), "cannabis grows from spring into autumn");
        // Datura must be missing from the spring tag yet present in the autumn one.
        helper.assertTrue(!ModBlocks.DATURA.get().defaultBlockState().is(spring)
                && ModBlocks.DATURA.get().defaultBlockState().is(autumn), "datura is a summer and autumn plant");
        helper.assertTrue(!ModBlocks.OPIUM_POPPY.get().defaultBlockState().is(autumn),
                "poppies are done by autumn");
        // The seed items carry the tag as well.
        helper.assertTrue(new ItemStack(ModItems.CANNABIS_SEEDS.get()).is(
                net.minecraft.tags.ItemTags.create(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("sereneseasons", "autumn_crops"))),
                "the seeds show their seasons");
        // Only with Serene Seasons loaded does the test expect live season hooks.
        if (ModList.get().isLoaded("sereneseasons")) {
            helper.assertTrue(Seasons.active(), "with Serene Seasons the season hooks are live");
        }
        helper.succeed();
    }

}
