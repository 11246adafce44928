// Stand-in for Serene Seasons' season helper (the real one is not available here).
package sereneseasons.api.season;

import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * The stand-in's calendar: a sub-season lasts {@link #SUB_SEASON_DAYS} days of the level's day
 * time, and warm biomes (jungles and hotter) keep the tropical cycle.
 */
public final class SeasonHelper {

    public static final int SUB_SEASON_DAYS = 8;

    private SeasonHelper() {
    }

    public static ISeasonState getSeasonState(Level level) {
        Season.SubSeason[] all = Season.SubSeason.values();
        Season.SubSeason sub = all[(int) Math.floorMod(level.getDayTime() / (24000L * SUB_SEASON_DAYS), (long) all.length)];
        return () -> sub;
    }

    public static boolean usesTropicalSeasons(Holder<Biome> biome) {
        return biome.value().getBaseTemperature() > 0.9F;
    }
}
