/*
 * The extractor block: a ContainerBlock that adds a LIT flag to the inherited FACING state,
 * creates an ExtractorBlockEntity and ticks it only on the server. Its screen opens through
 * ContainerBlock's use handling, which opens the block entity as a menu.
 */
package de.pelderix.plantations.content.extractor;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.content.ContainerBlock;
import de.pelderix.plantations.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * The extractor: a stack of dried leaves in, a concentrated extract out, on FE or furnace fuel.
 * Its screen picks the tier.
 */
public class ExtractorBlock extends ContainerBlock {

    public static final MapCodec<ExtractorBlock> CODEC = simpleCodec(ExtractorBlock::new);

    /** Set by the block entity while it works or burns fuel. */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public ExtractorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Builds on the default set by the super constructor, so FACING stays north and LIT starts
        // off.
        registerDefaultState(defaultBlockState().setValue(LIT, false));
    }

    @Override
    protected MapCodec<ExtractorBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // super adds FACING; without this call the state would lack FACING and
        // getStateForPlacement would fail to set it.
        super.createBlockStateDefinition(builder);
        builder.add(LIT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ExtractorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Work, fuel burning and energy run only in the server tick; clients learn of them through
        // state and menu updates.
        return level.isClientSide ? null : createTickerHelper(type, ModBlockEntities.EXTRACTOR.get(), ExtractorBlockEntity::serverTick);
    }
}
