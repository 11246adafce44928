// Stand-in for the game's LootPoolEntryContainer (the real one is not available here).
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** An entry of a loot pool: offers weighted choices when its conditions pass. */
public abstract class LootPoolEntryContainer {
    protected final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) {
        this.conditions = conditions;
    }

    protected final boolean canRun(LootContext context) {
        return conditions.stream().allMatch(c -> c.test(context));
    }

    /** Hands out this entry's choices if it applies; returns whether it did. */
    public abstract boolean expand(LootContext context, Consumer<LootPoolEntry> choices);

    /** The entry kind written under "type". */
    abstract String type();

    public abstract static class Builder<T extends Builder<T>> implements ConditionUserBuilder<T> {
        private final List<LootItemCondition> conditions = new ArrayList<>();

        protected abstract T getThis();

        @Override
        public T when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return getThis();
        }

        @Override
        public final T unwrap() {
            return getThis();
        }

        protected List<LootItemCondition> getConditions() {
            return List.copyOf(conditions);
        }

        public abstract LootPoolEntryContainer build();
    }
}
