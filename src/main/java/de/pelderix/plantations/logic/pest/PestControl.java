package de.pelderix.plantations.logic.pest;

import java.util.List;

/**
 * One pest-control recipe.
 *
 * @param pests the pests it controls
 * @param days how long it works, in days
 * @param lifeCost soil life it costs
 * @param qualityCost quality it costs
 */
public record PestControl(List<Pest> pests, double days, double lifeCost, double qualityCost) {
    /**
     * A pest listed twice sets its bit once; an empty list gives 0.
     */
    public int mask() {
        int mask = 0;
        for (Pest pest : pests) {
            mask |= pest.bit();
        }
        return mask;
    }
}
