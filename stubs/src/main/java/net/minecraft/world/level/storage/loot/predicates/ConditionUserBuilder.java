// Stand-in for the game's ConditionUserBuilder (the real one is not available here).
package net.minecraft.world.level.storage.loot.predicates;

/** A builder that takes conditions. */
public interface ConditionUserBuilder<T extends ConditionUserBuilder<T>> {
    T when(LootItemCondition.Builder condition);

    T unwrap();
}
