/*
 * Neutral effect with no attributes. Its experience bonus per level, XP_BONUS, is applied by
 * EffectEvents, and at amplifier 2 or higher it briefly adds Nausea at a fixed interval.
 */
package de.pelderix.plantations.content.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/** Experience is worth more (see {@link EffectEvents#experience}); from
 *  amplifier 2 on, brief Nausea every {@link #NAUSEA_INTERVAL} ticks. */
public class PsychedelicEffect extends MobEffect {

    public static final float XP_BONUS = 0.25F;
    private static final int NAUSEA_INTERVAL = 200;

    public PsychedelicEffect() {
        super(MobEffectCategory.NEUTRAL, 0xB878ED);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Amplifiers 0 and 1 never tick. From 2 upward it ticks whenever the remaining duration is
        // a multiple of 200.
        return amplifier >= 2 && duration % NAUSEA_INTERVAL == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Nausea for 120 ticks at level 0, with the ambient flag set and visibility off.
        entity.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 120, 0, true, false));
        return true;
    }
}
