package de.pelderix.plantations.logic.soil;

/**
 * What one dose of a fertilizer, mulch or brew changes in a {@link SoilState}: each value is a
 * delta, added by {@link SoilModel#apply}. Unlike the soil itself it is not clamped, so a
 * negative value takes away.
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
public record Amendment(double n, double p, double k, double organic, double life, double salinity, double ph,
                        double moisture) {
}
