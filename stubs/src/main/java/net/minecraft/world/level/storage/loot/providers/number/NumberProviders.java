// Stand-in for the game's NumberProviders (the real one is not available here).
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

/** Codec of the number providers: a plain number or {"min", "max"}. */
public final class NumberProviders {
    public static final Codec<NumberProvider> CODEC = Codec.either(Codec.FLOAT, UniformGenerator.CODEC.codec()).xmap(
            e -> e.map(ConstantValue::exactly, u -> u),
            p -> p instanceof ConstantValue c ? Either.left(c.value()) : Either.right((UniformGenerator) p));

    private NumberProviders() {
    }
}
