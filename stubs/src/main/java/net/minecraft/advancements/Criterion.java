// Stand-in for the game's Criterion (the real one is not available here).
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;

/** A trigger with its configured instance; written as {"trigger": id, "conditions": {...}}. */
public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
    public static final Codec<Criterion<?>> CODEC = BuiltInRegistries.TRIGGER_TYPES.byNameCodec()
            .dispatch("trigger", Criterion::trigger, Criterion::criterionCodec);

    private static <T extends CriterionTriggerInstance> MapCodec<Criterion<T>> criterionCodec(CriterionTrigger<T> trigger) {
        return trigger.codec().fieldOf("conditions").xmap(
                instance -> new Criterion<>(trigger, instance), Criterion::triggerInstance);
    }
}
