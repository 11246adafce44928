package de.pelderix.plantations.content.indoor;

import de.pelderix.plantations.registry.ModBlocks;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/**
 * The tent's enclosure check: a tent wall must lie within {@link #REACH}
 * blocks above the position and in each of the four horizontal
 * directions. Each lit grow light between the position and the roof
 * adds {@link GrowLightBlock#heat()} to the tent's temperature.
 */
public final class GrowTent {

    /** How far the roof and each wall may be from the position. */
    public static final int REACH = 6;

    /** Base climate inside a closed tent. */
    public static final double TEMPERATURE = 0.8;
    public static final double DOWNFALL = 0.6;

    private GrowTent() {}

    /** Climate of a closed tent around {@code pos} as {@code temperature, downfall}; empty if not enclosed. */
    public static Optional<double[]> climate(Level level, BlockPos pos) {
        double heat = 0;
        boolean ceiling = false;
        // Scanning stops at the first wall above, so lights over the roof add no heat.
        for (int i = 1; i <= REACH && !ceiling; i++) {
            BlockPos up = pos.above(i);
            // Each lit light adds its heat: two lit lights of 0.2 give a temperature of 1.2.
            if (level.getBlockState(up).getBlock() instanceof GrowLightBlock light
                    && level.getBlockState(up).getValue(GrowLightBlock.LIT)) {
                heat += light.heat();
            }
            // The roof test comes after the light test for the same position, so the roof is found
            // at the first wall even if no light sits below it.
            ceiling = level.getBlockState(up).is(ModBlocks.GROW_TENT_WALL.get());
        }
        if (!ceiling) {
            return Optional.empty();
        }
        // Only the four straight directions are checked; the walls need not connect or cover
        // diagonals.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            boolean wall = false;
            for (int i = 1; i <= REACH && !wall; i++) {
                wall = level.getBlockState(pos.relative(side, i)).is(ModBlocks.GROW_TENT_WALL.get());
            }
            if (!wall) {
                return Optional.empty();
            }
        }
        return Optional.of(new double[] {TEMPERATURE + heat, DOWNFALL});
    }
}
