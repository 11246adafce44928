package de.pelderix.plantations.logic.soil;

/**
 * The virtual soil of one block. Every value is clamped to 0..100, the pH to 4..9.
 *
 *  @param n nitrogen
 *  @param p phosphorus
 *  @param k potassium
 *  @param organic organic matter
 *  @param life soil life
 *  @param salinity dissolved salts
 *  @param ph soil pH
 *  @param moisture soil moisture
 */
public record SoilState(double n, double p, double k, double organic, double life, double salinity, double ph,
                        double moisture) {

    /**
     * Every value is clamped on construction, so callers may pass out-of-range sums and with*
     * results stay within bounds.
     */
    public SoilState {
        n = clamp(n);
        p = clamp(p);
        k = clamp(k);
        organic = clamp(organic);
        life = clamp(life);
        salinity = clamp(salinity);
        // pH has its own bounds of 4..9, not 0..100.
        ph = Math.max(4.0, Math.min(9.0, ph));
        moisture = clamp(moisture);
    }

    /** Starting soil of a garden bed. */
    public static final SoilState GARDEN_BED = new SoilState(40, 30, 30, 30, 30, 0, 6.5, 50);

    /** Starting substrate of a grow pot: richer in minerals, leaner in organic matter and life than a garden bed. */
    public static final SoilState GROW_POT = new SoilState(50, 40, 40, 25, 20, 0, 6.3, 60);

    /** Starting soil of a raised bed: richer than a garden bed in every nutrient, organic matter and life. */
    public static final SoilState RAISED_BED = new SoilState(45, 35, 35, 40, 40, 0, 6.5, 50);

    /** Water in the tray, no nutrients. */
    public static final SoilState HYDRO_TRAY = new SoilState(0, 0, 0, 0, 0, 0, 6.2, 40);

    /**
     * Each with* builds a new record, which is clamped again.
     */
    public SoilState withNpk(double newN, double newP, double newK) {
        return new SoilState(newN, newP, newK, organic, life, salinity, ph, moisture);
    }

    public SoilState withMoisture(double newMoisture) {
        return new SoilState(n, p, k, organic, life, salinity, ph, newMoisture);
    }

    public SoilState withSalinity(double newSalinity) {
        return new SoilState(n, p, k, organic, life, newSalinity, ph, moisture);
    }

    public SoilState withLife(double newLife) {
        return new SoilState(n, p, k, organic, newLife, salinity, ph, moisture);
    }

    public SoilState withOrganic(double newOrganic) {
        return new SoilState(n, p, k, newOrganic, life, salinity, ph, moisture);
    }

    public SoilState withPh(double newPh) {
        return new SoilState(n, p, k, organic, life, salinity, newPh, moisture);
    }

    /**
     * Package-private so that SoilModel.lifeTarget clamps with the same 0..100 bounds.
     */
    static double clamp(double v) {
        return Math.max(0.0, Math.min(100.0, v));
    }
}
