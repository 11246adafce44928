package de.pelderix.plantations.content.fertilizer;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.soil.Amendment;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * A mix of fertilizer: N, P and K parts, each clamped to 0..{@link #MAX_PARTS}.
 */
public record FertilizerMix(int n, int p, int k) {

    public static final int MAX_PARTS = 4;
    /** Nutrient amount per part. */
    public static final double PER_PART = 4.0;
    /** Salt index per part. */
    public static final double SALT_PER_PART = 1.0;
    public static final FertilizerMix DEFAULT = new FertilizerMix(1, 1, 1);

    /**
     * Data outside 0..MAX_PARTS fails to decode here rather than being clamped.
     */
    public static final Codec<FertilizerMix> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.intRange(0, MAX_PARTS).fieldOf("n").forGetter(FertilizerMix::n),
            Codec.intRange(0, MAX_PARTS).fieldOf("p").forGetter(FertilizerMix::p),
            Codec.intRange(0, MAX_PARTS).fieldOf("k").forGetter(FertilizerMix::k)
    ).apply(i, FertilizerMix::new));

    public static final StreamCodec<ByteBuf, FertilizerMix> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, FertilizerMix::n,
            ByteBufCodecs.VAR_INT, FertilizerMix::p,
            ByteBufCodecs.VAR_INT, FertilizerMix::k,
            FertilizerMix::new
    );

    /**
     * Every construction path clamps, including the stream codec and with(). For example, (7, -1,
     * 2) becomes (4, 0, 2).
     */
    public FertilizerMix {
        n = Math.max(0, Math.min(MAX_PARTS, n));
        p = Math.max(0, Math.min(MAX_PARTS, p));
        k = Math.max(0, Math.min(MAX_PARTS, k));
    }

    public int total() {
        return n + p + k;
    }

    /** Parts by nutrient index — 0 = N, 1 = P, anything else = K. */
    public int get(int nutrient) {
        return nutrient == 0 ? n : nutrient == 1 ? p : k;
    }

    /**
     * An index other than 0, 1 or 2 returns the same mix; parts is clamped like any input.
     */
    public FertilizerMix with(int nutrient, int parts) {
        return new FertilizerMix(
                nutrient == 0 ? parts : n,
                nutrient == 1 ? parts : p,
                nutrient == 2 ? parts : k);
    }

    /**
     * The amendment one dose deposits: nutrients and salt scale with the
     * parts, and the total load adds -0.02 per part.
     */
    public Amendment amendment() {
        // Example: DEFAULT gives 4 of each nutrient, salt 3.0 and mineral -0.06.
        double mineral = -0.02 * total();
        return new Amendment(n * PER_PART, p * PER_PART, k * PER_PART, 0.0, 0.0, total() * SALT_PER_PART, mineral, 0.0);
    }

    /**
     * The mix's tint — red from K, green from N, blue from P, weighted by
     * their share of the parts.
     */
    public int color() {
        // At least 1, so an all-zero mix divides safely and comes out as plain grey (90, 90, 90).
        int total = Math.max(1, total());
        // Integer maths keeps each channel within 90..240. Example: DEFAULT gives 90 + 150 * 1 / 3
        // = 140 per channel.
        int r = 90 + 150 * k / total;
        int g = 90 + 150 * n / total;
        int b = 90 + 150 * p / total;
        // Alpha is forced to fully opaque.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
