/*
 * Reservoir block that creates a ReservoirBlockEntity and handles using items on it. A used item
 * is first offered to the entity's water-only fluid handler, then checked as an amendment, which
 * is dissolved into the solution and costs one item. Using the block with an empty hand shows the
 * current mix. status formats the solution and is also used by the block entity's inspect.
 */
package de.pelderix.plantations.content.hydro;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.logic.soil.NutrientSolution;
import de.pelderix.plantations.soil.SoilAmendments;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.fluids.FluidUtil;

/**
 * The reservoir holds the nutrient solution that adjacent pumps draw from.
 * It is filled with water through fluid containers and mixed by using
 * amendments on it.
 */
public class ReservoirBlock extends BaseEntityBlock {

    public static final MapCodec<ReservoirBlock> CODEC = simpleCodec(ReservoirBlock::new);

    public ReservoirBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected MapCodec<ReservoirBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ReservoirBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos pos, Player player, InteractionHand hand,
                                              BlockHitResult hit) {
        // Without the expected block entity, the click falls through to the default interaction.
        if (!(level.getBlockEntity(pos) instanceof ReservoirBlockEntity res)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Water by fluid capability, amendments by our own registry.
        if (FluidUtil.interactWithFluidHandler(player, hand, res.waterInlet())) {
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        Amendment amendment = SoilAmendments.of(stack);
        // The pH uses its absolute value, so an amendment that only lowers pH still counts: n, p
        // and k at 0 with ph -0.5 sums to 0.5. An amendment that sums to 0 is passed through.
        if (amendment == null || amendment.n() + amendment.p() + amendment.k()
                + Math.abs(amendment.ph()) <= 0) {
            // Anything else passes through to the default interaction.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Nothing can be dissolved without water. The result is FAIL on both sides, but only the
        // server sends the message.
        if (res.solution().water() <= 0) {
            if (!level.isClientSide) {
                player.displayClientMessage(
                        Component.translatable("block.plantations.reservoir.no_water"), true);
            }
            return ItemInteractionResult.FAIL;
        }
        // The solution and the item stack change only on the server, while the sound call runs on
        // both sides.
        if (!level.isClientSide) {
            res.dissolve(amendment);
            stack.consume(1, player);
            player.displayClientMessage(status(res.solution()), true);
        }
        level.playSound(player, pos, SoundEvents.BUCKET_EMPTY,
                SoundSource.BLOCKS, 0.5f, 1.4f);
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ReservoirBlockEntity res) {
            player.displayClientMessage(status(res.solution()), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** The mix: water, capacity, n, p, k per 1000 mB, then ph and ec. */
    static Component status(NutrientSolution s) {
        // per scales stored nutrients to amounts per 1000 mB: with 4000 water and n 20, per is
        // 0.25 and the display shows 5.0. With no water, per is 0, which avoids dividing by zero,
        // and every nutrient shows 0.0.
        double per = s.water() <= 0 ? 0 : 1_000.0 / s.water();
        return Component.translatable("block.plantations.reservoir.status",
                (int) s.water(), ReservoirBlockEntity.CAPACITY,
                fmt(s.n() * per), fmt(s.p() * per), fmt(s.k() * per),
                fmt(s.ph()), fmt(s.ec()));
    }

    private static String fmt(double value) {
        // Locale.ROOT keeps the decimal point as '.' on every system locale.
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
