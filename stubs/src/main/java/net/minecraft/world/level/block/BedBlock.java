// Stand-in for Minecraft's BedBlock (the real one is not available here).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A plain one-block bed: using it lies the player down, or shows on the action bar why not. */
public class BedBlock extends Block {
    public static final MapCodec<BedBlock> CODEC = simpleCodec(BedBlock::new);

    public BedBlock(Properties properties) { super(properties); }

    @Override
    protected MapCodec<BedBlock> codec() { return CODEC; }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide || !(player instanceof ServerPlayer sleeper)) return InteractionResult.CONSUME;
        Component refusal = sleeper.startSleepInBed(pos).map(Player.BedSleepingProblem::getMessage, slept -> null);
        if (refusal != null) player.displayClientMessage(refusal, true);
        return InteractionResult.SUCCESS;
    }
}
