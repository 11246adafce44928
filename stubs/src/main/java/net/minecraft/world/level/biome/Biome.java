// Stand-in for Minecraft's Biome (the real one is not available here).
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.BlockPos;

/** A biome: only its climate is modelled. */
public class Biome {
    public static final Codec<Biome> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.BOOL.fieldOf("has_precipitation").forGetter(b -> b.climate.hasPrecipitation()),
            Codec.FLOAT.fieldOf("temperature").forGetter(b -> b.climate.temperature()),
            Codec.FLOAT.fieldOf("downfall").forGetter(b -> b.climate.downfall())
    ).apply(i, (p, t, d) -> new Biome(new ClimateSettings(p, t, d))));

    private final ClimateSettings climate;

    public Biome(ClimateSettings climate) { this.climate = climate; }

    public float getBaseTemperature() { return climate.temperature(); }

    public ClimateSettings getModifiedClimateSettings() { return climate; }

    public boolean hasPrecipitation() { return climate.hasPrecipitation(); }

    /** Snow below 0.15, rain above, none in a dry biome (height is not taken into account). */
    public Precipitation getPrecipitationAt(BlockPos pos) {
        if (!climate.hasPrecipitation()) return Precipitation.NONE;
        return climate.temperature() < 0.15F ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public record ClimateSettings(boolean hasPrecipitation, float temperature, float downfall) {}

    public enum Precipitation { NONE, RAIN, SNOW }
}
