package de.pelderix.plantations.plant;

import de.pelderix.plantations.logic.plant.SeasonRules;

import java.util.function.BiPredicate;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * An optional seasonal layer over {@link SeasonRules}. Without a provided sub-season source,
 * {@link #shortDays} and {@link #mushroomSeason} are always true.
 */
public final class Seasons {
    /**
     * This field is static, so one source serves every level. Null means seasons are off.
     */
    @Nullable
    private static ToIntFunction<Level> subSeason;
    /** Optional: positions it accepts always count as short days. */
    @Nullable
    private static BiPredicate<Level, BlockPos> tropical;

    private Seasons() {}

    /** Hand a sub-season source to the season rules, plus an optional tropical-biome predicate. */
    public static void provide(@Nullable ToIntFunction<Level> subSeasons,
                               @Nullable BiPredicate<Level, BlockPos> tropicalBiomes) {
        // Passing null for the sub-season source switches seasons off again, and active() becomes
        // false.
        subSeason = subSeasons;
        tropical = tropicalBiomes;
    }

    public static boolean active() {
        return subSeason != null;
    }

    /** Whether days are short at this position right now. Tropical biomes always count as short
     *  days, regardless of the sub-season. */
    public static boolean shortDays(Level level, BlockPos pos) {
        // With no source this returns true before the tropical predicate is ever consulted.
        if (subSeason == null) return true;
        if (tropical != null && tropical.test(level, pos)) return true;
        return SeasonRules.shortDays(subSeason.applyAsInt(level));
    }

    /** Whether it is mushroom season here and now (always, without a source). */
    public static boolean mushroomSeason(Level level, BlockPos pos) {
        return subSeason == null || SeasonRules.mushroomSeason(subSeason.applyAsInt(level));
    }
}
