/*
 * Defines the datapack shape of a substance as nested records, each with a codec that fills
 * omitted fields with defaults. A substance lists its immediate effects and optional comedown
 * effects and caps amplifiers. It also carries tolerance and dependency parameters plus an
 * optional overdose threshold that the dosing and timer code reads.
 */
package de.pelderix.plantations.substance;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.effect.MobEffect;

/**
 * A substance definition, loaded from the datapack registry.
 *
 * Dose -> effects (scaled by strength) -> comedown (deferred side effects)
 * -> tolerance, dependency and an optional overdose threshold.
 *
 * All arithmetic lives in {@link de.pelderix.plantations.logic.SubstanceModel} and
 * {@link de.pelderix.plantations.logic.ToleranceModel}, on plain doubles.
 */
public record Substance(List<Entry> effects, List<Entry> comedown, int maxAmplifier,
                        Tolerance tolerance, Dependency dependency, Optional<Overdose> overdose) {

    /**
     * rate times dose strength is the tolerance rise per dose, and halfLife in ticks is passed to
     * ToleranceModel.decay. DEFAULT applies when the block or a field is omitted.
     */
    public record Tolerance(double rate, int halfLife) {
        public static final Tolerance DEFAULT = new Tolerance(0.15, 24000);

        public static final Codec<Tolerance> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.doubleRange(0, 1).optionalFieldOf("rate", DEFAULT.rate).forGetter(Tolerance::rate),
            ExtraCodecs.POSITIVE_INT.optionalFieldOf("half_life", DEFAULT.halfLife).forGetter(Tolerance::halfLife)
        ).apply(i, Tolerance::new));
    }

    /**
     * rate times strength and the configured multiplier is the dependency rise per dose. halfLife
     * drives its decay, and withdrawalAfter is the ticks since the last dose before withdrawal may
     * start. NONE has rate 0, so such a dose also leaves an active withdrawal in place.
     */
    public record Dependency(double rate, int halfLife, int withdrawalAfter) {
        public static final Dependency NONE = new Dependency(0, 72000, 12000);

        public static final Codec<Dependency> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.doubleRange(0, 1).optionalFieldOf("rate", NONE.rate).forGetter(Dependency::rate),
            ExtraCodecs.POSITIVE_INT.optionalFieldOf("half_life", NONE.halfLife).forGetter(Dependency::halfLife),
            ExtraCodecs.POSITIVE_INT.optionalFieldOf("withdrawal_after", NONE.withdrawalAfter).forGetter(Dependency::withdrawalAfter)
        ).apply(i, Dependency::new));
    }

    /**
     * One mob effect with base duration in ticks and base amplifier from 0 to 9, default 0.
     * Immediate effects scale both by strength, while comedown entries scale only the duration and
     * keep this amplifier.
     */
    public record Entry(Holder<MobEffect> effect, int duration, int amplifier) {
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.MOB_EFFECT.holderByNameCodec().fieldOf("id").forGetter(Entry::effect),
            ExtraCodecs.POSITIVE_INT.fieldOf("duration").forGetter(Entry::duration),
            Codec.intRange(0, 9).optionalFieldOf("amplifier", 0).forGetter(Entry::amplifier)
        ).apply(i, Entry::new));
    }

    /**
     * threshold (0.1..100) is checked against the accumulated load through
     * ToleranceModel.overdoseExcess. halfLife, default 2400 ticks, decays that load, and the same
     * 2400 is used when a substance has no overdose block.
     */
    public record Overdose(double threshold, int halfLife) {
        public static final Codec<Overdose> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.doubleRange(0.1, 100).fieldOf("threshold").forGetter(Overdose::threshold),
            ExtraCodecs.POSITIVE_INT.optionalFieldOf("half_life", 2400).forGetter(Overdose::halfLife)
        ).apply(i, Overdose::new));
    }

    /**
     * Only effects is required. An empty comedown list means no comedowns are queued,
     * max_amplifier defaults to 2, and an absent overdose block skips the overdose check entirely.
     */
    public static final Codec<Substance> CODEC = RecordCodecBuilder.create(i -> i.group(
        Entry.CODEC.listOf().fieldOf("effects").forGetter(Substance::effects),
        Entry.CODEC.listOf().optionalFieldOf("comedown", List.of()).forGetter(Substance::comedown),
        Codec.intRange(0, 9).optionalFieldOf("max_amplifier", 2).forGetter(Substance::maxAmplifier),
        Tolerance.CODEC.optionalFieldOf("tolerance", Tolerance.DEFAULT).forGetter(Substance::tolerance),
        Dependency.CODEC.optionalFieldOf("dependency", Dependency.NONE).forGetter(Substance::dependency),
        Overdose.CODEC.optionalFieldOf("overdose").forGetter(Substance::overdose)
    ).apply(i, Substance::new));
}
