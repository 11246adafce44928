package de.pelderix.plantations.logic.soil;

/**
 * A hydroponic reservoir: water with dissolved nutrients and salts, and its pH.
 */
public record NutrientSolution(double water, double n, double p, double k, double salts, double ph) {

    /**
     * No water at neutral pH; concentration() and ec() report 0 for it.
     */
    public static final NutrientSolution EMPTY = new NutrientSolution(0, 0, 0, 0, 0, 6.5);


    public static final double NEUTRAL_PH = 6.5;

    /** A dose drawn from the reservoir. */
    public record Dose(double water, double n, double p, double k, double ph, double salinityTarget) {
    }

    public double concentration() {
        // Salts per 1000 of water; an empty reservoir reads 0 instead of dividing by zero. For
        // example, 5 salts in 2000 gives 2.5, an EC of 0.25.
        return water <= 0 ? 0 : salts * 1000.0 / water;
    }

    public double ec() {
        return concentration() / 10.0;
    }

    /** Adds neutral water, mixing the pH towards neutral. */
    public NutrientSolution addWater(double mb) {
        double newWater = water + mb;
        // Volume-weighted mean: 1000 at pH 5.5 plus 1000 of water gives 6.0.
        double newPh = newWater <= 0 ? ph : (ph * water + NEUTRAL_PH * mb) / newWater;
        return new NutrientSolution(newWater, n, p, k, salts, newPh);
    }

    /** Dissolves an amendment; its pH shift is full up to 1000 of water and weakens in more. */
    public NutrientSolution dissolve(Amendment feed) {
        // For example, in 4000 of water the pH shift is a quarter strength.
        double strength = 1000.0 / Math.max(1000.0, water);
        // The pH is clamped to 3..9, wider than SoilState's 4..9.
        double newPh = Math.max(3.0, Math.min(9.0, ph + feed.ph() * strength));
        // Negative nutrients or salts in the feed are ignored; only the pH can move down.
        return new NutrientSolution(water, n + Math.max(0, feed.n()), p + Math.max(0, feed.p()),
                k + Math.max(0, feed.k()), salts + Math.max(0, feed.salinity()), newPh);
    }

    public record Draw(Dose dose, NutrientSolution rest) {
    }

    /** Assumes the solution is kept mixed; takes up to {@code mb} of it with a proportional share of the nutrients. */
    public Draw draw(double mb) {
        // The draw never exceeds the water on hand. An empty reservoir or a non-positive request
        // returns an empty dose and this solution unchanged.
        double taken = Math.min(mb, water);
        if (taken <= 0) {
            return new Draw(new Dose(0, 0, 0, 0, ph, 0), this);
        }
        double share = taken / water;
        // The dose carries the reservoir's pH and a salinity target of twice its concentration.
        var dose = new Dose(taken, n * share, p * share, k * share, ph, concentration() * 2.0);
        // Everything scales by (1 - share), so the rest keeps the same concentration and pH.
        var rest = new NutrientSolution(water - taken, n * (1 - share), p * (1 - share), k * (1 - share),
                salts * (1 - share), ph);
        return new Draw(dose, rest);
    }

    /** Applies a dose to soil: water and nutrients are added, while pH and salinity move halfway towards the
     *  dose's own. */
    public static SoilState irrigate(SoilState s, Dose dose) {
        if (dose.water() <= 0) {
            return s;
        }

        // Each 10 of water raises moisture by 1; SoilState clamps the result at 100.
        var soil = s.withMoisture(s.moisture() + dose.water() / 10.0);
        soil = soil.withNpk(soil.n() + dose.n(), soil.p() + dose.p(), soil.k() + dose.k());
        // Halfway: soil at 7.0 watered at 5.0 ends at 6.0.
        double ph = soil.ph() + (dose.ph() - soil.ph()) * 0.5;
        double salinity = soil.salinity() + (dose.salinityTarget() - soil.salinity()) * 0.5;
        // Rebuilt whole because pH and salinity change together.
        return new SoilState(soil.n(), soil.p(), soil.k(), soil.organic(), soil.life(), salinity, ph, soil.moisture());
    }
}
