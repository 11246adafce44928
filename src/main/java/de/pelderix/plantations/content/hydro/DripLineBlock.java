/*
 * Drip line block whose state holds one boolean per horizontal side, set when the neighbour on
 * that side is a drip line or a pump. Placement reads all four neighbours from the world, and
 * later neighbour updates rewrite only the side that changed. The outline shape joins a fixed
 * centre box with one arm box for each side whose flag is set. The collision shape is empty, so
 * entities pass through the segment.
 */
package de.pelderix.plantations.content.hydro;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModBlocks;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * One drip line segment.  The centre tile is always there; each horizontal
 * arm is shown when the neighbour on that side is a drip line or a pump.
 */
public class DripLineBlock extends Block {

    public static final MapCodec<DripLineBlock> CODEC = simpleCodec(DripLineBlock::new);

    /**
     * Only the four horizontal directions are keys, so a lookup for UP or DOWN returns null;
     * updateShape relies on that. The values are the properties registered in
     * createBlockStateDefinition.
     */
    public static final Map<Direction, BooleanProperty> CONNECTIONS = Map.of(
            Direction.NORTH, BlockStateProperties.NORTH,
            Direction.EAST, BlockStateProperties.EAST,
            Direction.SOUTH, BlockStateProperties.SOUTH,
            Direction.WEST, BlockStateProperties.WEST
    );

    /**
     * Boxes are in sixteenths of a block: the centre is 4 wide and 2 tall, and each arm runs from
     * the centre's edge to the block edge, for example the north arm spans z 0 to 6 and meets the
     * centre at z 6.
     */
    private static final VoxelShape CENTER = Block.box(6, 0, 6, 10, 2, 10);
    private static final Map<Direction, VoxelShape> ARMS = Map.of(
            Direction.NORTH, Block.box(7, 0, 0, 9, 2, 6),
            Direction.SOUTH, Block.box(7, 0, 10, 9, 2, 16),
            Direction.WEST, Block.box(0, 0, 7, 6, 2, 9),
            Direction.EAST, Block.box(10, 0, 7, 16, 2, 9)
    );

    public DripLineBlock(BlockBehaviour.Properties props) {
        super(props);
        // Every arm starts false, so the default state shows only the centre; getStateForPlacement
        // then overwrites all four flags from the world.
        BlockState d = stateDefinition.any();
        for (BooleanProperty p : CONNECTIONS.values()) d = d.setValue(p, false);
        registerDefaultState(d);
    }

    @Override
    protected MapCodec<DripLineBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The properties must be added here, because the constructor's setValue calls on
        // stateDefinition.any() fail for a property that is not part of the definition.
        CONNECTIONS.values().forEach(builder::add);
    }

    private static boolean connects(BlockState neighbour) {
        return neighbour.is(ModBlocks.DRIP_LINE.get()) || neighbour.is(ModBlocks.PUMP.get());
    }

    /**
     * Overwrites all four flags from the current neighbours, so any flags already set on the
     * incoming state do not matter.
     */
    private BlockState connected(BlockGetter level, BlockPos pos, BlockState state) {
        for (var entry : CONNECTIONS.entrySet()) {
            state = state.setValue(entry.getValue(),
                    connects(level.getBlockState(pos.relative(entry.getKey()))));
        }
        return state;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        return connected(ctx.getLevel(), ctx.getClickedPos(), defaultBlockState());
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbour,
                                     LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // This is also called for vertical neighbours, which have no map entry and leave the state
        // unchanged; a horizontal update recomputes only that one arm.
        BooleanProperty arm = CONNECTIONS.get(dir);
        return arm == null ? state : state.setValue(arm, connects(neighbour));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                  CollisionContext context) {
        // Example: with north and east set, the result is the centre plus two arms, an L shape.
        VoxelShape shape = CENTER;
        for (var entry : CONNECTIONS.entrySet()) {
            if (state.getValue(entry.getValue())) shape = Shapes.or(shape, ARMS.get(entry.getKey()));
        }
        return shape;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos,
                                           CollisionContext context) {
        return Shapes.empty();
    }
}
