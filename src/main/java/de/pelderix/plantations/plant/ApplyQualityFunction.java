/*
 * Stamps the market quality band of a harvested crop onto its drop and can scale the drop count.
 * run needs both the block state and the loot origin. It asks the PlantCropBlock for the quality
 * at that position, passing the block entity, which may be null. QualityModel maps that quality to
 * the band stored on the stack and, when the yield flag is set, to a count multiplier.
 */
package de.pelderix.plantations.plant;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.plant.QualityModel;
import de.pelderix.plantations.registry.ModLootFunctions;
import de.pelderix.plantations.registry.ModMarket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;

/**
 * Loot function that stamps the market quality band onto a harvested stack. With {@code yield} set it also scales
 * the drop count by the quality's yield multiplier and the crop's yield factor, rounded stochastically so the
 * average is exact, and clamped to between 1 and the max stack size.
 */
public class ApplyQualityFunction extends LootItemConditionalFunction {
    /**
     * "yield" is optional and defaults to false, so a bare entry only stamps the band.
     */
    public static final MapCodec<ApplyQualityFunction> CODEC = RecordCodecBuilder.mapCodec(
        instance -> commonFields(instance)
                .and(Codec.BOOL.optionalFieldOf("yield", false).forGetter(f -> f.yield))
                .apply(instance, ApplyQualityFunction::new)
    );

    private final boolean yield;

    protected ApplyQualityFunction(List<LootItemCondition> conditions, boolean yield) {
        super(conditions);
        this.yield = yield;
    }

    @Override
    public LootItemFunctionType<ApplyQualityFunction> getType() {
        return ModLootFunctions.APPLY_QUALITY.get();
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
        Vec3 origin = context.getParamOrNull(LootContextParams.ORIGIN);
        // Unlike the genetics function, a missing origin also skips the whole function, because
        // quality is read at a position.
        if (state == null || origin == null || !(state.getBlock() instanceof PlantCropBlock crop)) {
            return stack;
        }
        ServerLevel level = context.getLevel();
        BlockEntity blockEntity = context.getParamOrNull(LootContextParams.BLOCK_ENTITY);
        double quality = crop.quality(level, BlockPos.containing(origin), state, blockEntity);
        // The band is written whether or not yield scaling is enabled.
        stack.set(ModMarket.QUALITY.get(), QualityModel.band(quality));
        if (yield) {
            // Expected count is the current count times the quality multiplier and the crop's
            // yield factor; for example 2 × 1.2 × 1.0 gives 2.4.
            double expected = stack.getCount() * QualityModel.yieldMultiplier(quality) * crop.yieldFactor(state, blockEntity);
            // Stochastic rounding: with expected 2.4, floor gives 2, and one is added when the
            // draw falls below 0.4, so drops average exactly 2.4.
            int drops = Mth.floor(expected) + (context.getRandom().nextDouble() < expected - Mth.floor(expected) ? 1 : 0);
            // The clamp turns a result of 0 into 1, so a low quality never removes the drop, and
            // it caps the result at the stack's max size.
            stack.setCount(Math.max(1, Math.min(stack.getMaxStackSize(), drops)));
        }
        return stack;
    }

    /**
     * Builder for loot tables, fixing whether counts are scaled.
     */
    public static Builder<?> quality(boolean yield) {
        return simpleBuilder(conditions -> new ApplyQualityFunction(conditions, yield));
    }
}
