// Stand-in for the game's LootPoolSingletonContainer (the real one is not available here).
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** An entry that is itself one weighted choice, with functions on what it makes. */
public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer implements LootPoolEntry {
    protected final int weight;
    protected final int quality;
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions);
        this.weight = weight;
        this.quality = quality;
        this.functions = functions;
    }

    /** Makes the raw stacks, before functions. */
    protected abstract void createItemStack(Consumer<ItemStack> output);

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) {
        createItemStack(stack -> output.accept(LootItemFunction.applyAll(functions, stack, context)));
    }

    @Override
    public int getWeight(float luck) {
        return Math.max(0, (int) Math.floor(weight + quality * luck));
    }

    @Override
    public boolean expand(LootContext context, Consumer<LootPoolEntry> choices) {
        if (!canRun(context)) {
            return false;
        }
        choices.accept(this);
        return true;
    }

    /** Makes the entry from weight, quality, conditions and functions. */
    protected interface EntryConstructor {
        LootPoolSingletonContainer build(int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions);
    }

    protected static Builder<?> simpleBuilder(EntryConstructor constructor) {
        return new DummyBuilder(constructor);
    }

    static final class DummyBuilder extends Builder<DummyBuilder> {
        private final EntryConstructor constructor;

        DummyBuilder(EntryConstructor constructor) {
            this.constructor = constructor;
        }

        @Override
        protected DummyBuilder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            // Every entry built here gets weight 1 and quality 0, since this builder has no
            // setters for them; the game's builder offers setWeight and setQuality.
            return constructor.build(1, 0, getConditions(), List.copyOf(functions));
        }
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T>
            implements FunctionUserBuilder<T> {
        protected final List<LootItemFunction> functions = new ArrayList<>();

        @Override
        public T apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return getThis();
        }
    }
}
