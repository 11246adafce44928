package de.pelderix.plantations.logic.plant;

/**
 * What a crop needs to grow: its speed, its climate envelope, its nutrient demand and its quality drivers.
 */
public record GrowthProfile(int ticksPerStage,
                            double temperatureMin,
                            double temperatureMax,
                            double downfallMin,
                            double downfallMax,
                            int altitudeMin,
                            int altitudeMax,
                            int minLight,
                            int maxLight,
                            boolean photoperiod,
                            double vegetativeN, double vegetativeP, double vegetativeK,
                            double floweringN, double floweringP, double floweringK,
                            int floweringStage,
                            double qualityClimate, double qualitySoil, double qualityLight) {

    /** Highest growth stage; stages run 0..7. */
    public static final int MAX_STAGE = 7;

    /** Plants drawing this [n,p,k] at the given growth stage: vegetative before, flowering from {@code floweringStage}. */
    public double[] demand(int stage) {
        // Returns a fresh [n, p, k] array each call; the index order matches what SoilModel.uptake
        // reads.
        return stage >= floweringStage
                ? new double[]{floweringN, floweringP, floweringK}
                : new double[]{vegetativeN, vegetativeP, vegetativeK};
    }

    /** Whether the given stage is the flowering stage or later. */
    public boolean isFlowering(int stage) {
        // Same threshold as demand(), so the flowering demand and this flag switch together.
        return stage >= floweringStage;
    }
}
