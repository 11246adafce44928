// Stand-in for the game's EntityPredicate (the real one is not available here).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;

/** Entity tests; the stand-in has the player predicate codec of advancement triggers. */
public final class EntityPredicate {
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = ContextAwarePredicate.CODEC;

    private EntityPredicate() {
    }
}
