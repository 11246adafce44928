/*
 * Names a fixed set of config switches that data files can refer to by their serialized names.
 * Each constant holds a supplier that queries `PlantationsConfig` on every `isEnabled` call, so
 * results follow the current config rather than values captured at class load.
 */
package de.pelderix.plantations.condition;

import com.mojang.serialization.Codec;

import de.pelderix.plantations.config.PlantationsConfig;

import java.util.function.BooleanSupplier;

import net.minecraft.util.StringRepresentable;

/**
 * Config flags addressable from resource conditions and loot conditions, read
 * live from {@link PlantationsConfig}.
 */
public enum ConfigFlag implements StringRepresentable {

    CANNABIS_ENABLED("cannabis_enabled", () -> PlantationsConfig.get(PlantationsConfig.CANNABIS_ENABLED)),
    /**
     * Requires both switches, so turning cannabis off also stops grass seed drops even when
     * `grassSeedDrops` stays true.
     */
    CANNABIS_GRASS_SEEDS("cannabis_grass_seeds", () -> PlantationsConfig.get(PlantationsConfig.CANNABIS_ENABLED)
            && PlantationsConfig.get(PlantationsConfig.CANNABIS_GRASS_SEED_DROPS)),
    CLOVER_ENABLED("clover_enabled", () -> PlantationsConfig.get(PlantationsConfig.CLOVER_ENABLED));

    /**
     * Decodes and encodes by `getSerializedName`, so the first constructor argument of each
     * constant is the exact string data files must use.
     */
    public static final Codec<ConfigFlag> CODEC = StringRepresentable.fromEnum(ConfigFlag::values);

    private final String name;
    private final BooleanSupplier enabled;

    ConfigFlag(String name, BooleanSupplier enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled.getAsBoolean();
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
