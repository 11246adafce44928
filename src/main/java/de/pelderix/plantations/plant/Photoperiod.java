package de.pelderix.plantations.plant;

import de.pelderix.plantations.content.indoor.GrowLightBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

/**
 * Photoperiod: whether a crop's light reads as "short day".
 */
public final class Photoperiod {

    /** Sky light below this counts as being indoors. */
    public static final int OUTDOOR_SKY_LIGHT = 10;
    /** Block light at or above this counts as lamp light. */
    public static final int LAMP_LIGHT = 9;
    /** How many blocks above the crop are searched for a grow light. */
    public static final int LIGHT_REACH = 8;

    private Photoperiod() {
    }

    /** Reads the light around a crop position in the world. */
    public static boolean isShortDay(Level level, BlockPos pos) {
        return isShortDay(
                level.getBrightness(LightLayer.SKY, pos),
                level.getBrightness(LightLayer.BLOCK, pos),
                level.isNight(),
                growLightGivesLongNights(level, pos),
                Seasons.shortDays(level, pos));
    }

    /**
     * Whether the nearest grow light within {@link #LIGHT_REACH} blocks above
     * the crop has given a long night; false when there is none.
     */
    public static boolean growLightGivesLongNights(Level level, BlockPos pos) {
        // The nearest grow light above decides, even if it gave no long night; lights farther up
        // are not consulted.
        for (int up = 1; up <= LIGHT_REACH; up++) {
            if (level.getBlockEntity(pos.above(up)) instanceof GrowLightBlockEntity light) {
                return light.gaveLongNight(level.getGameTime());
            }
        }
        return false;
    }

    /**
     * As the full overload, with no grow-light long nights and short-day
     * seasons assumed.
     */
    public static boolean isShortDay(int skyLight, int lampLight, boolean night) {
        return isShortDay(skyLight, lampLight, night, false);
    }

    /**
     * As the full overload, with short-day seasons assumed.
     */
    public static boolean isShortDay(int skyLight, int lampLight, boolean night, boolean longNights) {
        return isShortDay(skyLight, lampLight, night, longNights, true);
    }

    /**
     * Long nights from a grow light always mean a short day. Indoors, it is a
     * short day unless lamp light is bright enough. Outdoors, it is a short day
     * only in short-day seasons, and then by day or at night without enough
     * lamp light.
     */
    public static boolean isShortDay(int skyLight, int lampLight, boolean night, boolean longNights,
                                     boolean seasonShortDays) {
        if (longNights) return true;
        // Indoors, night and season are ignored: sky 5 with lamp 9 is a long day, and lamp 8 is a
        // short day.
        if (skyLight < OUTDOOR_SKY_LIGHT) return lampLight < LAMP_LIGHT;
        // Outdoors, a lamp only matters at night. Sky 15 at night with lamp 12 is a long day even
        // in a short-day season, while the same light by day reads as a short day.
        return seasonShortDays && (!night || lampLight < LAMP_LIGHT);
    }
}
