// Stand-in for the game's FunctionUserBuilder (the real one is not available here).
package net.minecraft.world.level.storage.loot.functions;

/** A builder that takes item functions. */
public interface FunctionUserBuilder<T extends FunctionUserBuilder<T>> {
    T apply(LootItemFunction.Builder function);

    T unwrap();
}
