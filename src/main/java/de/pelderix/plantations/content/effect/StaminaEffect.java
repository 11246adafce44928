/*
 * Beneficial effect that raises movement speed by 15% of its total and lowers a player's food
 * exhaustion on every tick. At or above ALTITUDE the exhaustion is cleared completely.
 */
package de.pelderix.plantations.content.effect;

import de.pelderix.plantations.Plantations;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

/** Speeds movement and relieves exhaustion every tick; at or above
 *  {@link #ALTITUDE} exhaustion is cleared entirely. */
public class StaminaEffect extends MobEffect {

    /** Exhaustion is fully relieved at or above this height. */
    public static final int ALTITUDE = 100;

    private static final float EXHAUSTION_RELIEF = 0.01F;

    public StaminaEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x84A83C);
        addAttributeModifier(Attributes.MOVEMENT_SPEED, Plantations.id("effect.stamina"),
                0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) {
            FoodData food = player.getFoodData();
            // At height 100 or above the relief equals the whole current level, so exhaustion
            // drops to zero. Below that it is 0.01 per amplifier level plus one; for example, 0.02
            // at amplifier 1.
            float relief = player.getY() >= ALTITUDE
                    ? food.getExhaustionLevel()
                    : EXHAUSTION_RELIEF * (amplifier + 1);
            // Clamped at zero so a small exhaustion level never goes negative.
            food.setExhaustion(Math.max(0F, food.getExhaustionLevel() - relief));
        }
        return true;
    }
}
