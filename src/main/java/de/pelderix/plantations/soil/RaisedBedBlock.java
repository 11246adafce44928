/*
 * Extends the plain soil block with a three-step STAGE property, and on each random tick lets a
 * bed trade soil life and mycorrhiza with the raised beds beside it. It first runs the parent
 * tick. Then, for each horizontal neighbour made of this exact block, it moves a quarter of the
 * life gap toward the poorer bed and copies mycorrhiza to the bed that lacks it.
 */
package de.pelderix.plantations.soil;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.logic.soil.SoilState;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A soil block that evens out soil life and shares mycorrhiza with adjacent raised beds. */
public class RaisedBedBlock extends SoilBlock {
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 2);
    /** Share of the soil life difference that moves to a neighbouring bed per tick. */
    public static final double LIFE_SHARE = 0.25;

    private final MapCodec<RaisedBedBlock> codec;

    public RaisedBedBlock(BlockBehaviour.Properties properties, VoxelShape shape, SoilState initialSoil,
                          double capacity) {
        super(properties, shape, initialSoil, capacity);
        // The codec rebuilds the block with the same shape, initial soil and capacity, taking only
        // the properties from data, and yields a RaisedBedBlock rather than a SoilBlock.
        this.codec = simpleCodec(p -> new RaisedBedBlock(p, shape, initialSoil, capacity));
        registerDefaultState(defaultBlockState().setValue(STAGE, 0));
    }

    /** Visual stage from maturity, capped at 2. */
    public static int stage(int maturity) {
        // Integer division halves maturity: 0 or 1 gives 0, 2 or 3 gives 1, and 4 or more is
        // clamped to 2 to stay inside STAGE's range.
        return Math.min(2, maturity / 2);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(STAGE);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.randomTick(state, level, pos, random); // refresh, pests, mulch decay
        if (!(level.getBlockEntity(pos) instanceof SoilBlockEntity bed)) return;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos next = pos.relative(direction);
            // is(this) matches only this block instance, so a bed built from a different soil
            // block never exchanges with it.
            if (!level.getBlockState(next).is(this)) continue;
            if (!(level.getBlockEntity(next) instanceof SoilBlockEntity neighbour)) continue;
            SoilState mine = bed.soil();
            SoilState theirs = neighbour.soil();
            // Worked example: life 20 here and 10 next door gives moved = 2.5, leaving 17.5 and
            // 12.5. A negative result moves life the other way, and any gap under 2.0 gives less
            // than 0.5 and is skipped.
            double moved = (mine.life() - theirs.life()) * LIFE_SHARE;
            // differences below 0.5 stay put
            if (Math.abs(moved) >= 0.5) {
                bed.setSoil(mine.withLife(mine.life() - moved));
                neighbour.setSoil(theirs.withLife(theirs.life() + moved));
            }
            // mycorrhiza spreads to whichever bed lacks it
            if (bed.mycorrhiza() && !neighbour.mycorrhiza()) {
                neighbour.inoculateMycorrhiza();
            } else if (neighbour.mycorrhiza() && !bed.mycorrhiza()) {
                bed.inoculateMycorrhiza();
            }
        }
    }
}
