/*
 * A placement modifier that passes the incoming position through unchanged while the named ore is
 * enabled in config, and yields no positions otherwise, so the feature it wraps is skipped. The
 * codec reads and writes only the ore name, and type() ties the modifier to its registered type.
 */
package de.pelderix.plantations.mineral;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.registry.ModWorldgen;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

/** Placement filter: keeps a feature only when the ore has not been turned off in config. */
public class OreTogglePlacement extends PlacementModifier {

    /**
     * Serialised as a map with the single key "ore"; xmap builds a modifier from the string and
     * reads it back from the field.
     */
    public static final MapCodec<OreTogglePlacement> CODEC = Codec.STRING.fieldOf("ore")
            .xmap(OreTogglePlacement::new, p -> p.ore);

    private final String ore;

    public OreTogglePlacement(String ore) {
        this.ore = ore;
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        // The config is asked on every placement call, so the value in effect when a feature is
        // placed decides it.
        return PlantationsConfig.isOreEnabled(ore) ? Stream.of(pos) : Stream.empty();
    }

    @Override
    public PlacementModifierType<?> type() {
        return ModWorldgen.ORE_ENABLED.get();
    }
}
