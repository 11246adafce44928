/*
 * Neutral effect that cuts movement speed by 10% and block break speed by 20% of their totals. It
 * also provides the damage reduction that EffectEvents applies to incoming damage, growing with
 * the amplifier up to a cap.
 */
package de.pelderix.plantations.content.effect;

import de.pelderix.plantations.Plantations;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Slows movement and block breaking and reduces incoming damage
 *  (see {@link EffectEvents#damage}). */
public class NumbnessEffect extends MobEffect {

    public static final float REDUCTION = 0.2F;
    public static final float MAX_REDUCTION = 0.6F;

    public NumbnessEffect() {
        super(MobEffectCategory.NEUTRAL, 0xF0C8D0);
        addAttributeModifier(Attributes.MOVEMENT_SPEED, Plantations.id("effect.numbness"),
                -0.1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addAttributeModifier(Attributes.BLOCK_BREAK_SPEED, Plantations.id("effect.numbness"),
                -0.2, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    /** Fraction of incoming damage removed at the given amplifier. */
    public static float reduction(int amplifier) {
        // 20% per amplifier level, capped at 60%: amplifier 0 gives 0.2, 1 gives 0.4, and 2 or
        // higher gives 0.6.
        return Math.min(MAX_REDUCTION, REDUCTION * (amplifier + 1));
    }
}
