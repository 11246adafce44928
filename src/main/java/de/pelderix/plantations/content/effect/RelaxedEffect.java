package de.pelderix.plantations.content.effect;

import de.pelderix.plantations.Plantations;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/** Slow regeneration, faster hunger and a little slower movement. */
public class RelaxedEffect extends MobEffect {

    /** Ticks between two half hearts healed at amplifier 0; each level halves it. */
    private static final int HEAL_INTERVAL = 100;
    private static final float EXHAUSTION = 0.005F;

    public RelaxedEffect() {
        super(MobEffectCategory.NEUTRAL, 0x6C9A3F);
        addAttributeModifier(Attributes.MOVEMENT_SPEED, Plantations.id("effect.relaxed"),
                -0.05, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Hunger is added every tick; healing checks its own interval.
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity.tickCount % Math.max(1, HEAL_INTERVAL >> amplifier) == 0 && entity.getHealth() < entity.getMaxHealth()) {
            entity.heal(1.0F);
        }
        if (entity instanceof Player player) {
            player.causeFoodExhaustion(EXHAUSTION * (amplifier + 1));
        }
        return true;
    }
}
