package de.pelderix.plantations.plant;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.logic.soil.WeedModel;
import de.pelderix.plantations.soil.SoilBlock;
import de.pelderix.plantations.soil.SoilBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A weed crop: on top of the shared lifecycle, once fruiting it occasionally seeds itself onto a
 * nearby empty spot above managed soil or farmland.
 */
public class WeedCropBlock extends PlantCropBlock {
    /** Square search radius around the parent for a spot to colonise. */
    public static final int SPREAD_RADIUS = 3;
    /** Age from which the weed seeds onward. */
    public static final int FRUITING_AGE = 6;

    private final MapCodec<WeedCropBlock> codec;

    public WeedCropBlock(BlockBehaviour.Properties properties, ResourceLocation plant,
                         Supplier<? extends ItemLike> seed) {
        super(properties, plant, seed);
        this.codec = simpleCodec(props -> new WeedCropBlock(props, plant, seed));
    }

    @Override
    public MapCodec<WeedCropBlock> codec() {
        return codec;
    }

    // Always ticks: fruiting plants keep spreading at max age.
    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // This always returns true, so fruiting weeds keep spreading even at an age where the
        // parent would stop ticking.
        return true;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Growth runs first. The fruiting check below reads the state from before this tick's
        // growth.
        super.randomTick(state, level, pos, random);
        // Fruiting plants spread if the config allows it and the plant is enabled.
        if (getAge(state) >= FRUITING_AGE && PlantationsConfig.get(PlantationsConfig.DATURA_SPREADS)
                && PlantationsConfig.isPlantEnabled(plant().getPath())
                && random.nextDouble() < WeedModel.SEED_CHANCE) {
            // Spreading is tried on 1 in 8 random ticks that pass the config checks.
            trySeed(level, pos, random);
        }
    }

    /**
     * Try to seed one plant into a random empty spot near {@code from}. Above managed soil the
     * chance follows the soil's stats, weeding and mulch; above plain farmland it is the unmanaged
     * chance; anywhere else nothing grows. Returns whether a plant was placed.
     */
    public boolean trySeed(ServerLevel level, BlockPos from, RandomSource random) {
        // x and z are offset by -3..3, since nextInt(7) - 3, and y by -1..1. The parent's own
        // position can come up, and it fails the empty check.
        BlockPos target = from.offset(random.nextInt(SPREAD_RADIUS * 2 + 1) - SPREAD_RADIUS,
                random.nextInt(3) - 1, random.nextInt(SPREAD_RADIUS * 2 + 1) - SPREAD_RADIUS);
        // Weeds spread only into empty blocks, never replacing anything.
        if (!level.isEmptyBlock(target)) return false;
        BlockPos soilPos = target.below();
        BlockState soil = level.getBlockState(soilPos);
        double chance;
        // Managed soil is checked first. Plain farmland counts only when there is no
        // SoilBlockEntity below.
        if (level.getBlockEntity(soilPos) instanceof SoilBlockEntity managed) {
            SoilState stats = managed.soil();
            chance = WeedModel.invasionChance(stats.organic(), stats.life(),
                    managed.isWeedFree(level),
                    soil.hasProperty(SoilBlock.MULCH) && soil.getValue(SoilBlock.MULCH) != SoilBlock.Mulch.NONE);
        } else if (soil.getBlock() instanceof FarmBlock) {
            chance = WeedModel.unmanagedInvasionChance();
        } else {
            return false;
        }
        // A chance of 0 or less never seeds, and 1 or more always does.
        if (random.nextDouble() >= chance) return false;
        // UPDATE_ALL notifies neighbours and clients. The new weed starts in its default state.
        level.setBlock(target, defaultBlockState(), Block.UPDATE_ALL);
        return true;
    }
}
