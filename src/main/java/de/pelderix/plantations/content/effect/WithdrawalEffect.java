/*
 * Harmful effect that cuts movement speed by 8% and attack damage by 15% of their totals. It also
 * adds food exhaustion to players on every tick, in proportion to the amplifier.
 */
package de.pelderix.plantations.content.effect;

import de.pelderix.plantations.Plantations;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/** Slows movement, lowers attack damage and adds food exhaustion every tick. */
public class WithdrawalEffect extends MobEffect {

    private static final float EXHAUSTION = 0.02F;

    public WithdrawalEffect() {
        super(MobEffectCategory.HARMFUL, 0x605543);
        addAttributeModifier(Attributes.MOVEMENT_SPEED, Plantations.id("effect.withdrawal"),
                -0.08, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addAttributeModifier(Attributes.ATTACK_DAMAGE, Plantations.id("effect.withdrawal"),
                -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Applies on every tick so exhaustion builds up steadily while the effect lasts.
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) {
            // Adds 0.02 per amplifier level plus one each tick; for example, 0.06 at amplifier 2.
            // Non-players are untouched.
            player.causeFoodExhaustion(EXHAUSTION * (amplifier + 1));
        }
        return true;
    }
}
