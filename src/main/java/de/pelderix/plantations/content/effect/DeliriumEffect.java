/*
 * Harmful effect that cuts movement speed by 10% of its total and deals hyperthermia damage at a
 * fixed interval. The interval shrinks as the amplifier rises, and at amplifier 0 it holds off at
 * low health.
 */
package de.pelderix.plantations.content.effect;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.registry.ModDamageTypes;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Periodic hyperthermia damage; at amplifier 0 it stops once health
 *  drops to {@link #SAFE_HEALTH}. */
public class DeliriumEffect extends MobEffect {

    private static final int INTERVAL = 60;
    private static final float SAFE_HEALTH = 2F;

    public DeliriumEffect() {
        super(MobEffectCategory.HARMFUL, 0x4F7466);
        addAttributeModifier(Attributes.MOVEMENT_SPEED, Plantations.id("effect.delirium"),
                -0.10, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // The interval halves with each amplifier level, with a floor of 10: amplifier 0 gives 60
        // ticks, 1 gives 30, 2 gives 15, and 3 gives 7, which is raised to 10.
        return duration % Math.max(10, INTERVAL >> amplifier) == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // At amplifier 0 it deals 1 damage only while health is above 2. From 3 health one hit
        // leaves 2, and it then stops. Higher amplifiers always deal 1 plus the amplifier.
        if (amplifier > 0 || entity.getHealth() > SAFE_HEALTH) {
            entity.hurt(entity.damageSources().source(ModDamageTypes.HYPERTHERMIA), 1F + amplifier);
        }
        return true;
    }
}
