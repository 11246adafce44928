/*
 * Seeds the Substance datapack registry with seven entries under the keys declared below.
 * substances() builds each one from a first effect list, a second effect list, an integer, a
 * Tolerance, a Dependency and an optional Overdose, using the e() and dependency() helpers to fill
 * the fixed fields. All durations are in ticks, so 1200 is 60 seconds.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.registry.ModEffects;
import de.pelderix.plantations.substance.Substance;
import de.pelderix.plantations.substance.Substances;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;

/**
 * Substance profiles for consumables.
 * Durations are vanilla ticks (20 per second).
 */
public final class ModSubstances {

    /**
     * Public so other code can refer to the same ids that substances() registers.
     */
    public static final ResourceKey<Substance> CANNABIS = key("cannabis");
    public static final ResourceKey<Substance> PSILOCYBE = key("psilocybe");
    public static final ResourceKey<Substance> COCA = key("coca");
    public static final ResourceKey<Substance> POPPY = key("poppy");
    public static final ResourceKey<Substance> KHAT = key("khat");
    public static final ResourceKey<Substance> SALVIA = key("salvia");
    public static final ResourceKey<Substance> DATURA = key("datura");

    private ModSubstances() {}

    private static ResourceKey<Substance> key(String name) {
        return ResourceKey.create(Substances.REGISTRY, Plantations.id(name));
    }

    /**
     * Every entry built here gets 0 as its third field; for example, e(RELAXED, 1200) lasts 60
     * seconds.
     */
    private static Substance.Entry e(Holder<MobEffect> effect, int ticks) {
        return new Substance.Entry(effect, ticks, 0);
    }

    /**
     * Every substance with a dependency shares these two timings, and only the delta differs, from
     * 0.03 for coca up to 0.2 for poppy.
     */
    private static Substance.Dependency dependency(double delta) {
        // fixed timings in ticks: 72000 (one hour) and 12000 (ten minutes)
        return new Substance.Dependency(delta, 72000, 12000);
    }

    public static void substances(BootstrapContext<Substance> context) {
        // mild is the shared default, while strong uses 0.4 and 48000 ticks (40 minutes).
        Substance.Tolerance mild = Substance.Tolerance.DEFAULT;
        Substance.Tolerance strong = new Substance.Tolerance(0.4, 48000);

        context.register(CANNABIS, new Substance(
                List.of(e(ModEffects.RELAXED, 1200)),
                List.of(e(MobEffects.HUNGER, 200)),
                2, mild, dependency(0.04), Optional.empty()));

        // Psilocybe is the only entry with the strong tolerance, and it has no dependency.
        context.register(PSILOCYBE, new Substance(
                List.of(e(ModEffects.PSYCHEDELIC, 2400)),
                List.of(e(MobEffects.WEAKNESS, 600)),
                2, strong, Substance.Dependency.NONE, Optional.empty()));

        context.register(COCA, new Substance(
                List.of(e(ModEffects.STAMINA, 2400)),
                List.of(e(MobEffects.HUNGER, 400)),
                1, mild, dependency(0.03), Optional.empty()));

        // Poppy has the highest dependency delta, its own tolerance of 0.2 over 36000 ticks (30
        // minutes), and an overdose with 3.5 and 2400 ticks (2 minutes).
        context.register(POPPY, new Substance(
                List.of(e(ModEffects.NUMBNESS, 1800)),
                List.of(e(MobEffects.MOVEMENT_SLOWDOWN, 600), e(MobEffects.WEAKNESS, 600)),
                2, new Substance.Tolerance(0.2, 36000), dependency(0.2),
                Optional.of(new Substance.Overdose(3.5, 2400))));

        context.register(KHAT, new Substance(
                List.of(e(ModEffects.ALERT, 3600)),
                List.of(e(MobEffects.DIG_SLOWDOWN, 1200), e(MobEffects.MOVEMENT_SLOWDOWN, 600)),
                1, mild, dependency(0.06), Optional.empty()));

        // Salvia's second effect list is empty, and its 0.05 tolerance spans 24000 ticks (20
        // minutes).
        context.register(SALVIA, new Substance(
                List.of(e(ModEffects.DISSOCIATION, 600), e(MobEffects.CONFUSION, 300)),
                List.of(),
                2, new Substance.Tolerance(0.05, 24000), Substance.Dependency.NONE, Optional.empty()));

        // Datura: a deliriant with an overdose threshold.
        context.register(DATURA, new Substance(
                List.of(e(ModEffects.DELIRIUM, 1200), e(MobEffects.CONFUSION, 600)),
                List.of(e(MobEffects.WEAKNESS, 1200)),
                2, new Substance.Tolerance(0.0, 24000), Substance.Dependency.NONE,
                Optional.of(new Substance.Overdose(1.5, 6000))));
    }
}
