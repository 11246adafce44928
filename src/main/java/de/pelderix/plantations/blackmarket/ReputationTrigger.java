/*
 * Defines an advancement criterion that compares a reputation tier reported through trigger with
 * the minimum tier stored in each criterion instance. atLeast builds such criteria in code. The
 * codec reads them from advancement JSON as an optional player predicate plus a required tier.
 */
package de.pelderix.plantations.blackmarket;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.registry.ModMarket;

import java.util.Optional;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/** Advancement trigger fired with the player's reputation tier; met once the tier is reached. */
public class ReputationTrigger extends SimpleCriterionTrigger<ReputationTrigger.Instance> {

    @Override
    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    /** Fires for the player at the given tier. */
    public void trigger(ServerPlayer player, int tier) {
        // SimpleCriterionTrigger tests each of this player's listening instances with this
        // predicate, e.g. reaching tier 2 meets instances of tier 1 or 2 but not 3.
        trigger(player, instance -> instance.matches(tier));
    }

    /** @param tier the lowest tier that meets the criterion */
    public record Instance(Optional<ContextAwarePredicate> player, int tier)
            implements SimpleCriterionTrigger.SimpleInstance {

        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(i -> i.group(
                EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(Instance::player),
                Codec.INT.fieldOf("tier").forGetter(Instance::tier)
        ).apply(i, Instance::new));

        public static Criterion<Instance> atLeast(int tier) {
            // An empty player predicate means any player who reaches the tier meets it.
            return ModMarket.REPUTATION_TRIGGER.get().createCriterion(new Instance(Optional.empty(), tier));
        }

        /**
         * Inclusive comparison: reaching exactly the stored tier already counts.
         */
        public boolean matches(int reached) {
            return reached >= tier;
        }
    }
}
