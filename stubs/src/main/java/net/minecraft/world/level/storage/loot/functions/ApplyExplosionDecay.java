// Stand-in for the game's ApplyExplosionDecay (the real one is not available here).
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** In an explosion, each item of the stack survives with chance 1 / radius. */
public class ApplyExplosionDecay extends LootItemConditionalFunction {
    public static final MapCodec<ApplyExplosionDecay> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i)
            .apply(i, ApplyExplosionDecay::new));

    ApplyExplosionDecay(List<LootItemCondition> conditions) {
        super(conditions);
    }

    public static Builder<?> explosionDecay() {
        return simpleBuilder(ApplyExplosionDecay::new);
    }

    @Override
    public LootItemFunctionType<ApplyExplosionDecay> getType() {
        return LootItemFunctions.EXPLOSION_DECAY;
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        Float radius = context.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
        if (radius != null) {
            int kept = 0;
            for (int i = 0; i < stack.getCount(); i++) {
                if (context.getRandom().nextFloat() <= 1.0F / radius) {
                    kept++;
                }
            }
            stack.setCount(kept);
        }
        return stack;
    }
}
