package de.pelderix.plantations.compat.sereneseasons;

import de.pelderix.plantations.plant.Seasons;

import sereneseasons.api.season.SeasonHelper;

/**
 * Supplies Serene Seasons' current sub-season and its tropical-biome check to {@link Seasons}.
 */
public final class SereneSeasonsCompat {

    private SereneSeasonsCompat() {
    }

    public static void init() {
        // Seasons receives raw sub-season ordinals, so its reading of them depends on the
        // declaration order of Serene Seasons' SubSeason enum.
        Seasons.provide(
                // The sub-season ordinal.
                level -> SeasonHelper.getSeasonState(level).getSubSeason().ordinal(),
                (level, pos) -> SeasonHelper.usesTropicalSeasons(level.getBiome(pos)));
    }
}
