/*
 * Static event handlers, registered on the mod's event bus, that add the behaviour of effects
 * beyond their attribute modifiers. Each handler reads the relevant effect from the event's entity
 * and changes or cancels the event. Numbers come from constants and helpers on the effect classes,
 * so tuning stays there.
 */
package de.pelderix.plantations.content.effect;

import de.pelderix.plantations.registry.ModEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

/**
 * Runtime hooks for the effects that can't be expressed as attribute modifiers:
 * Psychedelic amplifies experience, Numbness reduces incoming damage, Alert
 * prevents sleeping, and Dissociation cancels interactions.
 */
@EventBusSubscriber(modid = "plantations")
public final class EffectEvents {

    private EffectEvents() {
    }

    @SubscribeEvent
    public static void experience(PlayerXpEvent.XpChange event) {
        var instance = event.getEntity().getEffect(ModEffects.PSYCHEDELIC);
        // Only experience gains are scaled, each amplifier level adding 25%; at amplifier 0, a
        // gain of 10 becomes 12.5, which rounds to 13.
        if (instance != null && event.getAmount() > 0) {
            event.setAmount(Math.round(event.getAmount()
                    * (1F + PsychedelicEffect.XP_BONUS * (instance.getAmplifier() + 1))));
        }
    }

    @SubscribeEvent
    public static void damage(LivingIncomingDamageEvent event) {
        var instance = event.getEntity().getEffect(ModEffects.NUMBNESS);
        if (instance != null) {
            // The incoming amount is multiplied by one minus the reduction; at amplifier 1 the
            // reduction is 0.4, so 10 damage becomes 6.
            event.setAmount(event.getAmount() * (1F - NumbnessEffect.reduction(instance.getAmplifier())));
        }
    }

    @SubscribeEvent
    public static void sleep(CanPlayerSleepEvent event) {
        if (event.getEntity().hasEffect(ModEffects.ALERT)
                && event.getProblem() == null) {
            event.setProblem(Player.BedSleepingProblem.OTHER_PROBLEM);
            event.getEntity().displayClientMessage(
                    Component.translatable("effect.plantations.alert.no_sleep"), true);
        }
    }

    /**
     * Shared by every interaction handler below: it cancels whichever event it is given while the
     * entity has Dissociation.
     */
    private static void dissociated(LivingEntity entity, ICancellableEvent event) {
        if (entity.hasEffect(ModEffects.DISSOCIATION)) {
            event.setCanceled(true);
        }
    }

    /**
     * Item use, block right- and left-clicks, entity interaction and attacks all route through the
     * same check.
     */
    @SubscribeEvent
    public static void rightClickItem(PlayerInteractEvent.RightClickItem event) {
        dissociated(event.getEntity(), event);
    }

    @SubscribeEvent
    public static void rightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        dissociated(event.getEntity(), event);
    }

    @SubscribeEvent
    public static void leftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        dissociated(event.getEntity(), event);
    }

    @SubscribeEvent
    public static void interactEntity(PlayerInteractEvent.EntityInteract event) {
        dissociated(event.getEntity(), event);
    }

    @SubscribeEvent
    public static void attack(AttackEntityEvent event) {
        dissociated(event.getEntity(), event);
    }
}
