package de.pelderix.plantations.logic.pest;

import de.pelderix.plantations.logic.soil.SoilModel;
import de.pelderix.plantations.logic.soil.SoilState;

/** Deterministic pest dynamics. The caller rolls the random chances; this only computes them. */
public final class PestModel {

    private PestModel() {
    }

    /** Everything an outbreak roll can depend on, read from one plant at one moment. */
    public record Conditions(SoilState soil,
                             double temperature,
                             double humidity,
                             int sameCrops,
                             boolean mycorrhiza,
                             int maturity,
                             int livingNeighbours) {
    }

    /** Maximum severity. */
    public static final int MAX_SEVERITY = 3;

    /** Per-roll base chance of a new outbreak. */
    public static final double BASE_CHANCE = 0.03;

    public static final double DIE_BACK = 0.20;

    public static final double RESIDUE_DAYS = 3.0;

    /** 0..1: how hospitable the plant's current conditions are to the pest. */
    public static double suitability(Pest pest, Conditions c) {
        var s = c.soil();
        // Each term maps to 0..1. Aphids score 0 at N 40 and below, 0.5 at N 60 and 1 at N 80;
        // mites need both dryness and a positive temperature.
        return switch (pest) {
            // rich, overfed plants
            case APHIDS -> clamp((s.n() - 40.0) / 40.0);
            // hot, dry conditions
            case SPIDER_MITES -> clamp((40.0 - s.moisture()) / 30.0) * clamp(c.temperature());
            // wet, organic-rich
            case FUNGUS_GNATS -> clamp((s.moisture() - 70.0) / 25.0) * clamp(s.organic() / 50.0);
            // humid
            case POWDERY_MILDEW -> clamp((c.humidity() - 0.30) / 0.60);
        };
    }

    /** 0..1: how hard the plant pushes back. Healthy soil life, mycorrhiza, maturity, and living neighbours help. */
    public static double resistance(Conditions c) {
        // Full life gives 0.6, mycorrhiza 0.15, maturity 5 gives 0.2 and four neighbours 0.2, 1.15
        // in all. Neighbours beyond four do not count.
        double resistance = c.soil().life() / 100.0 * 0.6
                + (c.mycorrhiza() ? 0.15 : 0.0)
                + c.maturity() * 0.04
                + Math.min(4, c.livingNeighbours()) * 0.05;
        // The cap keeps (1 - resistance) at 0.05 or more, so a suitable pest always keeps some
        // chance.
        return Math.min(0.95, resistance);
    }

    /** 1 for a lone crop, growing with identical neighbours up to 16 of them. */
    public static double monoculture(int sameCrops) {
        // 0 neighbours give 1, 8 give 2 and 16 or more give 3; negative counts act as 0.
        return 1 + Math.min(16, Math.max(0, sameCrops)) / 8.0;
    }

    /** Chance a clean plant takes the pest this roll. */
    public static double infestationChance(Pest pest, Conditions c) {
        // The ceiling is 0.03 × 1 × 3 × 1 = 0.09 per roll.
        return BASE_CHANCE * suitability(pest, c) * monoculture(c.sameCrops()) * (1.0 - resistance(c));
    }

    /** Chance an existing outbreak grows a severity rung this roll; good conditions make it bloom. */
    public static double worsenChance(Pest pest, Conditions c) {
        double suitability = suitability(pest, c);
        // Below 0.2 suitability an outbreak never grows; the same threshold makes dieBackChance
        // add its hostile bonus.
        if (suitability < 0.2) {
            return 0.0;
        }
        return 0.5 * suitability * (1.0 - resistance(c));
    }

    /** Chance an outbreak drops a severity rung this roll; hostile conditions stall it, resistance does the rest. */
    public static double dieBackChance(Pest pest, Conditions c) {
        double suitability = suitability(pest, c);
        double hostile = suitability < 0.2 ? 0.5 : 0.0;
        // At most 0.3 × 0.95 + 0.5 = 0.785, so the chance stays below 1.
        return 0.3 * resistance(c) + hostile;
    }

    /** Growth multiplier under an outbreak of the given severity. */
    public static double growthFactor(int severity) {
        // MAX_SEVERITY 3 leaves growth at 0.4.
        return 1.0 - 0.2 * severity;
    }

    /** Quality penalty of an outbreak of the given severity. */
    public static double qualityPenalty(int severity) {
        return 0.1 * severity;
    }

    /** Converts simulated days to game ticks. */
    public static long ticks(double days) {
        // One day is 24000 ticks, so half a day gives 12000.
        return Math.round(days * SoilModel.TICKS_PER_DAY);
    }

    private static double clamp(double v) {
        return Math.max(0.0, Math.min(1.0, v));
    }
}
