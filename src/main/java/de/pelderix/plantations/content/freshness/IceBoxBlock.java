/*
 * Block for the ice box. It creates an IceBoxBlockEntity and attaches IceBoxBlockEntity.serverTick
 * on the server only. Container behaviour comes from ContainerBlock.
 */
package de.pelderix.plantations.content.freshness;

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

/** The ice box: a 27-slot chest that slows the wilting of fresh produce stored in it. */
public class IceBoxBlock extends ContainerBlock {

    /**
     * Built from the block properties alone; returned by codec().
     */
    public static final MapCodec<IceBoxBlock> CODEC = simpleCodec(IceBoxBlock::new);

    public IceBoxBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<IceBoxBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new IceBoxBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, and createTickerHelper yields none for a type other than the
        // ice box's.
        return level.isClientSide ? null : createTickerHelper(type, ModBlockEntities.ICE_BOX.get(), IceBoxBlockEntity::serverTick);
    }
}
