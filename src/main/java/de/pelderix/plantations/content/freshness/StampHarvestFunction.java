/*
 * Loot table function that writes the current game time onto each generated stack as its harvest
 * stamp, through Freshness.stamp. It is registered with a codec and a builder that carry only the
 * standard loot conditions, so the stamp is applied whenever those conditions pass.
 */
package de.pelderix.plantations.content.freshness;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.registry.ModLootFunctions;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Loot function that stamps the harvest time onto dropped items.
 */
public class StampHarvestFunction extends LootItemConditionalFunction {

    /**
     * Reads and writes only the shared condition list, so the function has no settings of its own.
     */
    public static final MapCodec<StampHarvestFunction> CODEC = RecordCodecBuilder.mapCodec(inst -> commonFields(inst)
            .apply(inst, StampHarvestFunction::new));

    protected StampHarvestFunction(List<LootItemCondition> conditions) {
        super(conditions);
    }

    @Override
    public LootItemFunctionType<StampHarvestFunction> getType() {
        return ModLootFunctions.STAMP_HARVEST.get();
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        // The stamp is snapped down to a multiple of Freshness.STEP, e.g. game time 1250 becomes
        // 1200.
        Freshness.stamp(stack, context.getLevel().getGameTime());
        return stack;
    }

    /**
     * Builder for use in loot table generation; conditions may be added before it is built.
     */
    public static LootItemConditionalFunction.Builder<?> stamp() {
        return simpleBuilder(StampHarvestFunction::new);
    }
}
