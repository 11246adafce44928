/*
 * Neutral effect whose only built-in behaviour is a movement speed cut of 30% of the total.
 * EffectEvents cancels the player's interactions by checking for it, and the class has no tick
 * logic.
 */
package de.pelderix.plantations.content.effect;

import de.pelderix.plantations.Plantations;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Slows movement; item, block and entity interactions are cancelled
 * in {@link EffectEvents}.
 */
public class DissociationEffect extends MobEffect {

    public DissociationEffect() {
        super(MobEffectCategory.NEUTRAL, 0x7B4EA0);
        addAttributeModifier(Attributes.MOVEMENT_SPEED, Plantations.id("effect.dissociation"),
                -0.30, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }
}
