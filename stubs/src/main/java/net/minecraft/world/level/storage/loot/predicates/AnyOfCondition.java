// Stand-in for the game's AnyOfCondition (the real one is not available here).
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.level.storage.loot.LootContext;

/** Passes when one of its terms passes. */
public record AnyOfCondition(List<LootItemCondition> terms) implements LootItemCondition {
    public static final MapCodec<AnyOfCondition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            LootItemCondition.DIRECT_CODEC.listOf().fieldOf("terms").forGetter(AnyOfCondition::terms)
    ).apply(i, AnyOfCondition::new));

    public static Builder anyOf(LootItemCondition.Builder... terms) {
        return new Builder(terms);
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.ANY_OF;
    }

    @Override
    public boolean test(LootContext context) {
        return terms.stream().anyMatch(t -> t.test(context));
    }

    /**
     * Its terms are fixed when it is made, while the game's builder also adds more through or.
     */
    public static class Builder implements LootItemCondition.Builder {
        private final LootItemCondition.Builder[] terms;

        public Builder(LootItemCondition.Builder... terms) {
            this.terms = terms;
        }

        @Override
        public AnyOfCondition build() {
            return new AnyOfCondition(Arrays.stream(terms).map(LootItemCondition.Builder::build).toList());
        }
    }
}
