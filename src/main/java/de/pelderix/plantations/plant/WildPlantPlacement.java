/*
 * Worldgen placement modifier that either passes the incoming position through unchanged or drops
 * it, so a wild plant feature places at most once per call. The codec lets data files name the
 * plant, and each call reads that plant's rarity from the config by the path of its id.
 */
package de.pelderix.plantations.plant;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.registry.ModWorldgen;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

/**
 * Placement modifier for wild plants: keeps the position with a one-in-rarity chance, the rarity
 * coming from the config; a rarity of zero or less places nothing.
 */
public class WildPlantPlacement extends PlacementModifier {
    /**
     * The single "plant" field is read and written as a resource location; only its path is later
     * used as the config key.
     */
    public static final MapCodec<WildPlantPlacement> CODEC = RecordCodecBuilder.mapCodec(inst ->
            inst.group(
                    ResourceLocation.CODEC.fieldOf("plant").forGetter(p -> p.plant)
            ).apply(inst, WildPlantPlacement::new)
    );

    private final ResourceLocation plant;

    public WildPlantPlacement(ResourceLocation plant) {
        this.plant = plant;
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        int rarity = PlantationsConfig.wildRarity(plant.getPath());
        // The rarity check comes first because nextInt throws on a bound of zero or less. With
        // rarity 4, the position survives only when nextInt(4) returns 0, a one-in-four chance;
        // rarity 1 always keeps it.
        if (rarity <= 0 || random.nextInt(rarity) != 0) {
            return Stream.empty();
        }
        return Stream.of(pos);
    }

    @Override
    public PlacementModifierType<?> type() {
        // Returns the type registered in ModWorldgen.
        return ModWorldgen.WILD_PLANT.get();
    }
}
