/*
 * Wires substances into the game and runs their lifecycle on the server. When any living entity
 * finishes using an item with a Dose data map entry, the dose is scaled by freshness and market
 * quality and looked up in the datapack registry. Players go through dose(), which reads and
 * lazily decays their SubstanceUse state, dampens strength by tolerance, checks overdose and
 * writes the updated state; other entities only receive effects via take(). take() also queues
 * comedowns in the player's COMEDOWNS attachment, which a once-per-second tick handler drains when
 * due. A separate handler every 100 ticks applies withdrawal from decayed dependency.
 */
package de.pelderix.plantations.substance;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.content.freshness.Freshness;
import de.pelderix.plantations.logic.SubstanceModel;
import de.pelderix.plantations.logic.ToleranceModel;
import de.pelderix.plantations.registry.ModDamageTypes;
import de.pelderix.plantations.registry.ModEffects;
import de.pelderix.plantations.registry.ModMarket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

/**
 * The substance system: datapack registry, dose data map registration, the dosing
 * pipeline (consume -> tolerance -> effects -> comedown -> overdose/dependency) and
 * the comedown and withdrawal timers.
 */
public final class Substances {

    /**
     * Key of the datapack registry holding Substance definitions; Dose entries point into it by
     * key.
     */
    public static final ResourceKey<Registry<Substance>> REGISTRY =
        ResourceKey.createRegistryKey(Plantations.id("substance"));

    private Substances() {}

    /** Datapack registry + the dose data map type. */
    @EventBusSubscriber(modid = "plantations")
    public static final class Registration {
        private Registration() {}

        @SubscribeEvent
        public static void registries(DataPackRegistryEvent.NewRegistry event) {
            // The same codec is given for loading and for network sync, so clients receive the
            // substance definitions as well.
            event.dataPackRegistry(REGISTRY, Substance.CODEC, Substance.CODEC);
        }

        @SubscribeEvent
        public static void dataMaps(RegisterDataMapTypesEvent event) {
            event.register(Dose.TYPE);
        }
    }

    // --- attachment payloads ---

    /** A deferred comedown effect: applied when the high wears off, not at consumption. */
    public record Pending(Holder<MobEffect> effect, int duration, int amplifier, long due) {
        /**
         * Stored form of a queued comedown; due is the absolute game time at which the comedowns
         * handler applies it.
         */
        public static final Codec<Pending> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.MOB_EFFECT.holderByNameCodec().fieldOf("id").forGetter(Pending::effect),
            Codec.INT.fieldOf("duration").forGetter(Pending::duration),
            Codec.INT.fieldOf("amplifier").forGetter(Pending::amplifier),
            Codec.LONG.fieldOf("due").forGetter(Pending::due)
        ).apply(i, Pending::new));

        public static final Codec<List<Pending>> LIST_CODEC = CODEC.listOf();
    }

    // --- resolution ---

    public static Optional<Substance> get(LivingEntity entity, ResourceKey<Substance> key) {
        // Resolves through the entity's level registry access, so it reflects the loaded
        // datapacks; empty if either the registry or the key is absent.
        return entity.level().registryAccess().registry(REGISTRY)
            .flatMap(registry -> registry.getOptional(key));
    }

    // --- application ---

    /**
     * Finish-using-item hook: a dosed item's substance enters the system on the server.
     * On the client, returns whether the item carries a dose; on the server, whether
     * its substance was found and applied.
     */
    public static boolean consume(LivingEntity entity, ItemStack stack) {
        // Empty stacks and items with no data map entry are not substances and are left alone.
        Dose dose = Dose.of(stack);
        if (dose == null) return false;
        if (!entity.level().isClientSide) {
            // Perishable items scale the dose by their freshness; anything else counts as fully
            // fresh at 1.0.
            double freshnessFactor = Freshness.isPerishable(stack) ? Freshness.of(stack, entity.level()) : 1.0;
            // Stacks without a quality component count as middle quality 0.5.
            double quality = stack.getOrDefault(ModMarket.QUALITY.get(), 0.5f);
            double strength = SubstanceModel.strength(dose.dose() * freshnessFactor, quality);
            // A dose key with no matching registry entry returns false and applies nothing.
            return get(entity, dose.substance()).map(sub -> {
                if (entity instanceof Player player) {
                    dose(player, dose.substance().location(), sub, strength);
                } else {
                    take(entity, sub, strength);
                }
                return true;
            }).orElse(false);
        }
        // The client only reports that the item carries a dose; the effects come from the server.
        return true;
    }

    /** Full player dose: tolerance dampening, overdose handling, effects, bookkeeping. */
    public static void dose(Player player, ResourceLocation id, Substance substance, double strength) {
        long now = player.level().getGameTime();
        var uses = player.getData(ModEffects.SUBSTANCE_USE);
        // Decays stored tolerance, dependency and load up to now before use; the returned state
        // keeps the old last time.
        SubstanceUse.State state = uses.get(id).at(now, substance);

        // Tolerance scales down the strength actually applied; below a 0.6 factor the player gets
        // an action-bar notice.
        double factor = ToleranceModel.effectFactor(state.tolerance());
        take(player, substance, strength * factor);
        if (factor < 0.6) {
            player.displayClientMessage(Component.translatable("substance.plantations.tolerance"), true);
        }

        // Load adds the undampened strength, so tolerance lowers the effects but not the load that
        // builds up; tolerance is passed separately into overdoseExcess.
        double load = state.load() + strength;
        // Runs only when overdose is enabled in config and the substance defines an overdose
        // block.
        if (PlantationsConfig.get(PlantationsConfig.OVERDOSE)) {
            substance.overdose().ifPresent(od -> {
                double excess = ToleranceModel.overdoseExcess(load, od.threshold(), state.tolerance());
                if (excess > 0) {
                    // overdose: nausea, blindness and damage scaled by the excess
                    player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 300, 0));
                    player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100, 0));
                    // Damage comes from the overdose damage type with an amount derived from the
                    // excess over the threshold.
                    player.hurt(player.damageSources().source(ModDamageTypes.OVERDOSE),
                            (float) ToleranceModel.overdoseDamage(excess));
                }
            });
        }

        // Per-substance rate multiplied by the configured dependency rate.
        double dependencyRate = substance.dependency().rate()
                * PlantationsConfig.get(PlantationsConfig.DEPENDENCY).rate();
        // Stores now as last, which restarts both lazy decay and the withdrawalAfter wait.
        // Tolerance and dependency rise by their rate times the undampened strength.
        uses.put(id, new SubstanceUse.State(
                ToleranceModel.rise(state.tolerance(), substance.tolerance().rate() * strength),
                ToleranceModel.rise(state.dependency(), dependencyRate * strength),
                load, now));
        // Tests the datapack rate, not the config-scaled one, so withdrawal is cleared even when
        // the config multiplier is zero.
        if (substance.dependency().rate() > 0) {
            // a fresh hit of an addictive substance ends withdrawal
            player.removeEffect(ModEffects.WITHDRAWAL);
        }
    }

    /** Applies the effects at the given strength and schedules comedowns for players - used
     *  for other entities and as the effect part of {@link #dose(Player, ResourceLocation, Substance, double)}. */
    public static void take(LivingEntity entity, Substance substance, double strength) {
        // Tracks the longest scaled effect duration so comedowns land when the last effect would
        // end; with an empty effects list it stays 0 and they are due at once.
        int longest = 0;
        for (Substance.Entry entry : substance.effects()) {
            int duration = SubstanceModel.duration(entry.duration(), strength);
            // SubstanceModel receives maxAmplifier as the cap for the scaled amplifier.
            int amplifier = SubstanceModel.amplifier(entry.amplifier(), strength, substance.maxAmplifier());
            entity.addEffect(new MobEffectInstance(entry.effect(), duration, amplifier));
            longest = Math.max(longest, duration);
        }
        // Only players carry the COMEDOWNS attachment, so other entities get the effects but no
        // comedown.
        if (!substance.comedown().isEmpty() && entity instanceof Player player) {
            long due = entity.level().getGameTime() + longest;
            // Works on a mutable copy and stores an immutable copy back, replacing the attachment
            // value rather than editing it.
            List<Pending> pending = new ArrayList<>(player.getData(ModEffects.COMEDOWNS));
            // re-dosing restarts the comedown clock
            pending.removeIf(p -> substance.comedown().stream().anyMatch(c -> c.effect().equals(p.effect())));
            for (Substance.Entry entry : substance.comedown()) {
                pending.add(new Pending(entry.effect(),
                        SubstanceModel.comedown(entry.duration(), strength), entry.amplifier(), due));
            }
            player.setData(ModEffects.COMEDOWNS, List.copyOf(pending));
        }
    }

    // --- timers ---

    @EventBusSubscriber(modid = "plantations")
    public static final class Events {
        private Events() {}

        @SubscribeEvent
        public static void finishUsing(LivingEntityUseItemEvent.Finish event) {
            // The result is ignored; this fires for every finished item use, and consume itself
            // filters out items without a dose.
            consume(event.getEntity(), event.getItem());
        }

        /** Due comedowns land. */
        @SubscribeEvent
        public static void comedowns(PlayerTickEvent.Post event) {
            Player player = event.getEntity();
            // Server only, every 20 ticks. Checking hasData first avoids getData creating the
            // attachment for players who never took anything.
            if (player.level().isClientSide || player.tickCount % 20 != 0
                    || !player.hasData(ModEffects.COMEDOWNS)) return;
            List<Pending> pending = player.getData(ModEffects.COMEDOWNS);
            if (pending.isEmpty()) return;
            long now = player.level().getGameTime();
            List<Pending> later = new ArrayList<>();
            for (Pending p : pending) {
                // Checked once a second, so an entry can land up to 19 ticks after its due time.
                if (p.due() <= now) {
                    player.addEffect(new MobEffectInstance(p.effect(), p.duration(), p.amplifier()));
                } else {
                    later.add(p);
                }
            }
            // Writes back only when something fired, keeping the remaining entries in their order.
            if (later.size() != pending.size()) player.setData(ModEffects.COMEDOWNS, List.copyOf(later));
        }

        /** Withdrawal: long past the last hit and none of the substance's effects active. */
        @SubscribeEvent
        public static void withdrawal(PlayerTickEvent.Post event) {
            Player player = event.getEntity();
            if (player.level().isClientSide || player.tickCount % 100 != 0
                    || !player.hasData(ModEffects.SUBSTANCE_USE)) return;
            int maxLevel = PlantationsConfig.get(PlantationsConfig.DEPENDENCY).maxWithdrawal();
            long now = player.level().getGameTime();
            // -1 means no withdrawal; across all substances the highest level wins.
            int level = -1;
            for (Map.Entry<ResourceLocation, SubstanceUse.State> entry
                    : player.getData(ModEffects.SUBSTANCE_USE).all().entrySet()) {
                // Stored ids whose substance is no longer in the registry are skipped, not
                // removed.
                Optional<Substance> substance = get(player, ResourceKey.create(REGISTRY, entry.getKey()));
                if (substance.isEmpty()) continue;
                // Not long enough since the last dose: with the NONE defaults, withdrawal is
                // possible only from 12000 ticks after the last dose.
                if (now - entry.getValue().last() < substance.get().dependency().withdrawalAfter()) continue;
                // a high from the same substance is still running: no withdrawal
                if (substance.get().effects().stream().anyMatch(e -> player.hasEffect(e.effect()))) continue;
                // Dependency is decayed to now and passed with the configured maximum to
                // ToleranceModel.withdrawalLevel.
                double dependency = entry.getValue().at(now, substance.get()).dependency();
                level = Math.max(level, ToleranceModel.withdrawalLevel(dependency, maxLevel));
            }
            if (level >= 0) {
                // Lasts 220 ticks, longer than the 100-tick check interval, so it stays on
                // continuously while the conditions hold; the two true flags make it ambient and
                // visible.
                player.addEffect(new MobEffectInstance(ModEffects.WITHDRAWAL, 220, level, true, true));
            }
        }
    }
}
