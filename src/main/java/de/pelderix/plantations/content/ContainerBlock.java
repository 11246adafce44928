/*
 * Base for blocks backed by a container block entity. It adds a horizontal FACING state chosen at
 * placement and renders through the block model. When used without an item, it opens the block
 * entity as a menu on the server. When replaced by another block, it spills the inventory.
 * Subclasses supply the block entity and the codec. They can add state properties by calling
 * super.createBlockStateDefinition, as ExtractorBlock does.
 */
package de.pelderix.plantations.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A block whose block entity is a container with a screen: it faces the placer, opens its menu on
 * use and drops its contents when broken.
 */
public abstract class ContainerBlock extends BaseEntityBlock {

    /**
     * The game's horizontal facing property, so only the four horizontal directions are possible.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    protected ContainerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New states default to north; subclasses that set more defaults should start from
        // defaultBlockState() to keep this value.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces back toward the placing player.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders nothing by default; MODEL makes the block draw through its JSON
        // model.
        return RenderShape.MODEL;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // A menu opens only if the block entity is a MenuProvider; otherwise nothing opens, yet
        // the use still reports success.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof MenuProvider menu) {
            player.openMenu(menu);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Contents drop only when the block itself is replaced, not on a state change.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof Container container) {
            // This runs before super.onRemove removes the block entity, so the container can still
            // be read here.
            Containers.dropContents(level, pos, container);
        }
        super.onRemove(state, level, pos, newState, moved);
    }
}
