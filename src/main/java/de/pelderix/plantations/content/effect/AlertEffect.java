/*
 * Neutral effect that multiplies block break speed by 1.2 and attack speed by 1.1 of their totals,
 * and resets a player's food exhaustion to zero on every tick. EffectEvents separately refuses
 * sleep while the effect is active.
 */
package de.pelderix.plantations.content.effect;

import de.pelderix.plantations.Plantations;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/** Exhaustion is pinned at zero and sleeping is refused
 *  (see {@link EffectEvents#sleep}). */
public class AlertEffect extends MobEffect {

    public AlertEffect() {
        super(MobEffectCategory.NEUTRAL, 0xF6B927);
        addAttributeModifier(Attributes.BLOCK_BREAK_SPEED, Plantations.id("effect.alert"),
                0.2, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addAttributeModifier(Attributes.ATTACK_SPEED, Plantations.id("effect.alert"),
                0.1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Returning true on every tick lets applyEffectTick keep exhaustion at zero continuously.
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) {
            // Only players have food data, so other entities get just the attribute changes.
            player.getFoodData().setExhaustion(0F);
        }
        return true;
    }
}
