/*
 * Provides the seed bank block, which leaves its behaviour to ContainerBlock and only supplies its
 * codec and a SeedBankBlockEntity for each placed block, where the slots and the seed-only rule
 * live.
 */
package de.pelderix.plantations.content.seedbank;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.content.ContainerBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The seed bank: 27 slots for seeds only, filled by hand or hopper. */
public class SeedBankBlock extends ContainerBlock {

    public static final MapCodec<SeedBankBlock> CODEC = simpleCodec(SeedBankBlock::new);

    public SeedBankBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<SeedBankBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed seed bank gets its own entity, so contents belong to that block alone.
        return new SeedBankBlockEntity(pos, state);
    }
}
