/*
 * Block for the fertilizer mixer. It creates the mixer's block entity and gives it a server-only
 * ticker that runs FertilizerMixerBlockEntity.serverTick. The rest of its container behaviour
 * comes from ContainerBlock.
 */
package de.pelderix.plantations.content.fertilizer;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.content.ContainerBlock;
import de.pelderix.plantations.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The fertilizer mixer: blends N, P and K sources into bagged fertilizer. Its screen sets the parts
 * and turns the crank; it also runs on FE by itself.
 */
public class FertilizerMixerBlock extends ContainerBlock {

    /**
     * Built from the block properties alone; returned by codec().
     */
    public static final MapCodec<FertilizerMixerBlock> CODEC = simpleCodec(FertilizerMixerBlock::new);

    public FertilizerMixerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<FertilizerMixerBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FertilizerMixerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, and createTickerHelper gives none for a type other than the
        // mixer's.
        return level.isClientSide ? null : createTickerHelper(type, ModBlockEntities.FERTILIZER_MIXER.get(), FertilizerMixerBlockEntity::serverTick);
    }
}
