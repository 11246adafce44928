package de.pelderix.plantations.logic.soil;

/**
 * Pure virtual-soil rules, free of Mojang types.
 */
public final class SoilModel {

    private SoilModel() {
    }

    public static final double TICKS_PER_DAY = 24000.0;

    public static final double STALL_SATISFACTION = 0.25;

    /** Below this moisture the plant is drought-stressed. */
    public static final double DRY = 20.0;

    /** Above this salinity the plant starts to burn. */
    public static final double BURN_SALINITY = 60.0;

    /** Quality ceiling and satisfaction of a plant in unmanaged soil. */
    public static final double UNMANAGED_QUALITY_CAP = 0.6;

    public static final double UNMANAGED_SATISFACTION = 0.75;

    /** Quality ceiling and satisfaction of a plant in rich unmanaged soil. */
    public static final double RICH_SOIL_QUALITY_CAP = 0.85;

    public static final double RICH_SOIL_SATISFACTION = 0.9;

    /** Highest soil maturity level. */
    public static final int MAX_MATURITY = 5;

    /** Life target added per maturity level. */
    public static final double MATURITY_LIFE = 10.0;

    public static final double LUSH_BONUS = 0.5;

    public static final double MYCORRHIZA_MAX_SALINITY = 30.0;

    /** How much further mycorrhizal roots reach for nutrients. */
    public static final double MYCORRHIZA_REACH = 1.5;

    /** Satisfaction of a plant in unmanaged soil; halved when dry. */
    public static double unmanagedSatisfaction(boolean rich, boolean drought) {
        // A rich, dry bed gives 0.9 × 0.5 = 0.45.
        return (rich ? RICH_SOIL_SATISFACTION : UNMANAGED_SATISFACTION) * (drought ? 0.5 : 1.0);
    }

    public static double unmanagedQualityCap(boolean rich) {
        return rich ? RICH_SOIL_QUALITY_CAP : UNMANAGED_QUALITY_CAP;
    }

    /** Nutrient availability multiplier: 1 within the neutral band pH 6..7, falling off outside it. */
    public static double availability(double ph) {
        if (ph < 6.0) {
            // Falls 0.35 per pH unit outside 6..7. At SoilState's pH limits of 4 and 9 it bottoms
            // out at 0.3.
            return 1.0 - 0.7 * (6.0 - ph) / 2.0;
        }
        if (ph > 7.0) {
            return 1.0 - 0.7 * (ph - 7.0) / 2.0;
        }
        return 1.0;
    }

    /** 0..1 drought stress derived from moisture. */
    public static double droughtStress(SoilState soil) {
        // Linear below DRY: moisture 10 gives 0.5 and 0 gives 1.
        return soil.moisture() >= DRY ? 0.0 : 1.0 - soil.moisture() / DRY;
    }

    /** 0..1 burn derived from salinity. */
    public static double burn(SoilState soil) {
        // Linear above 60: salinity 80 gives 0.5 and 100 gives 1.
        return soil.salinity() <= BURN_SALINITY ? 0.0 : (soil.salinity() - BURN_SALINITY) / (100.0 - BURN_SALINITY);
    }

    /** What a plant takes up in one step and how well it was fed.
     *  @param soil the bed after uptake
     *  @param satisfaction 0..1 average fill of the demanded nutrients net of drought and burn */
    public record Uptake(SoilState soil, double satisfaction) {
    }

    /** One uptake step: what the plant takes is limited by the availability at the current pH. */
    public static Uptake uptake(SoilState soil, double[] demand, double capacity) {
        return uptake(soil, demand, capacity, false);
    }

    /** Same, with mycorrhiza improving availability and reach. */
    public static Uptake uptake(SoilState soil, double[] demand, double capacity, boolean mycorrhiza) {
        double avail = availability(soil.ph());
        double reach = 1.0;
        if (mycorrhiza) {
            // Mycorrhiza closes half the gap to full availability, so 0.3 becomes 0.65.
            avail += (1.0 - avail) * 0.5;
            reach = MYCORRHIZA_REACH;
        }
        var have = new double[]{soil.n(), soil.p(), soil.k()};
        var after = have.clone();
        double satisfied = 0.0;
        int counted = 0;
        for (int i = 0; i < 3; i++) {
            // Nutrients with no demand are skipped and left out of the average; with no demand at
            // all, satisfaction starts at 1.
            if (demand[i] <= 0) {
                continue;
            }
            // Reach can push avail × reach above 1, but the uptake never exceeds the stock or the
            // demand.
            double taken = Math.min(demand[i], Math.min(have[i], have[i] * avail * reach));
            // The bed loses only taken / capacity, so taking 6 at capacity 3 lowers it by 2.
            // Capacity must not be 0.
            after[i] = have[i] - taken / capacity;
            satisfied += taken / demand[i];
            counted++;
        }
        // Full drought zeroes satisfaction however well fed.
        double satisfaction = (counted == 0 ? 1.0 : satisfied / counted) * (1.0 - droughtStress(soil));
        // burn hurts even a well-fed plant
        satisfaction *= 1.0 - 0.6 * burn(soil);
        // Every step dries the bed by 3 / capacity.
        var next = soil.withNpk(after[0], after[1], after[2]).withMoisture(soil.moisture() - 3.0 / capacity);
        return new Uptake(next, Math.max(0.0, Math.min(1.0, satisfaction)));
    }

    /** Applies one amendment. Added salts also kill soil life; all values are clamped. */
    public static SoilState apply(SoilState s, Amendment a) {
        // Only added salt kills life, at 1.5 per unit; a negative salinity removes salt at no life
        // cost. The constructor clamps every sum.
        double saltLoad = Math.max(0.0, a.salinity());
        return new SoilState(s.n() + a.n(), s.p() + a.p(), s.k() + a.k(), s.organic() + a.organic(),
                s.life() + a.life() - saltLoad * 1.5, s.salinity() + a.salinity(), s.ph() + a.ph(),
                s.moisture() + a.moisture());
    }

    /** Waters the bed; water beyond saturation flushes some salts out. */
    public static SoilState water(SoilState s, double amount) {
        // For example, moisture 90 plus 30 overflows by 20, flushing 6 salinity; moisture clamps
        // at 100.
        double overflow = Math.max(0.0, s.moisture() + amount - 100.0);
        return s.withMoisture(s.moisture() + amount).withSalinity(s.salinity() - overflow * 0.3);
    }

    /** Advances the bed by elapsed days: rain wets it and leaches salts, otherwise it dries out; life drifts towards
     *  its target, organic matter mineralises into nitrogen and soil life slowly breaks down salts. */
    public static SoilState passTime(SoilState s, double days, double temperature, boolean raining) {
        return passTime(s, days, temperature, raining, false);
    }

    /** Same model with mulch: half the evaporation. */
    public static SoilState passTime(SoilState s, double days, double temperature, boolean raining, boolean damped) {
        return passTime(s, days, temperature, raining, damped, 0);
    }

    /** Same model with soil maturity raising the life target. */
    public static SoilState passTime(SoilState s, double days, double temperature, boolean raining, boolean damped,
                                     int maturity) {
        // Zero or negative elapsed time leaves the bed unchanged.
        if (days <= 0) {
            return s;
        }

        double moisture = s.moisture();
        double salinity = s.salinity();
        if (raining) {
            // rain leaches salts
            moisture += 200.0 * days;
            // Rain adds 200 moisture per day, so half a day saturates any bed.
            salinity -= 20.0 * days;
        } else {
            // Negative temperatures count as 0. At temperature 1 a bare bed loses 40 per day;
            // organic 100 halves that and mulch halves it again.
            double evaporation = (20.0 + 20.0 * Math.max(0.0, temperature)) * (1.0 - s.organic() / 200.0)
                    * (damped ? 0.5 : 1.0);
            moisture -= evaporation * days;
        }

        double lifeTarget = lifeTarget(s, maturity);
        // Life moves at most 5 per day towards its target and never overshoots it.
        double lifeDrift = Math.min(Math.abs(lifeTarget - s.life()), 5.0 * days);
        double life = s.life() + Math.signum(lifeTarget - s.life()) * lifeDrift;
        // Uses the life from before this step's drift. Mineralisation cannot exceed the organic
        // matter, and half of it becomes N: life 50 for one day turns 2 organic into 1 N.
        double mineralised = Math.min(s.organic(), 2.0 * days * s.life() / 50.0);
        // Salt breakdown also uses the starting life: life 100 clears 1 salinity per day.
        salinity -= days * s.life() / 100.0;
        return new SoilState(s.n() + mineralised * 0.5, s.p(), s.k(), s.organic() - mineralised, life, salinity, s.ph(),
                moisture);
    }

    /** Equilibrium soil life: from organic matter, a base of 10 and maturity, minus salts and penalties for extreme
     *  moisture or pH. */
    public static double lifeTarget(SoilState s) {
        return lifeTarget(s, 0);
    }

    public static double lifeTarget(SoilState s, int maturity) {
        // A GARDEN_BED gives 30 × 0.9 + 10 = 37; each salinity point costs 1.2.
        double target = s.organic() * 0.9 + 10.0 + MATURITY_LIFE * maturity - s.salinity() * 1.2;
        if (s.moisture() < 10.0 || s.moisture() > 95.0) {
            target -= 20.0;
        }
        if (s.ph() < 5.0 || s.ph() > 8.0) {
            target -= 15.0;
        }
        // Clamped to 0..100 like the soil values.
        return SoilState.clamp(target);
    }

    /** A bed with ample life and little salt. */
    public static boolean thriving(SoilState soil) {
        // Both must hold: life of 40 or more and salinity under 20.
        return soil.life() >= 40.0 && soil.salinity() < 20.0;
    }

    /** A harvest returns organic matter to the bed; a thriving bed also gains life. */
    public static SoilState afterHarvest(SoilState s) {
        double life = thriving(s) ? 5.0 : 0.0;
        // Thriving is judged on the bed before the harvest's own gain.
        return s.withLife(s.life() + life).withOrganic(s.organic() + 2.0);
    }

    /** Maturity after a harvest: a thriving bed gains a level, up to MAX_MATURITY. */
    public static int matureAfterHarvest(SoilState soil, int maturity) {
        return thriving(soil) ? Math.min(MAX_MATURITY, maturity + 1) : maturity;
    }

    /** Maturity after salts were added: it drops by one step. */
    public static int matureAfterSalts(int maturity, double addedSalt) {
        // Any positive amount of salt costs exactly one level, however small.
        return addedSalt > 0 ? Math.max(0, maturity - 1) : maturity;
    }

    /** Quality ceiling from soil life and salinity: 0.8 up to 1.0. */
    public static double qualityCap(SoilState s) {
        return qualityCap(s, 0);
    }

    /** Same with maturity: raw soil counts half the share, a fully matured one all of it. */
    public static double qualityCap(SoilState s, int maturity) {
        // Share is 0.5 at maturity 0 and 1 at 5, so full life without salt caps at 0.9 and 1.0
        // respectively.
        double share = 0.5 + 0.5 * Math.min(maturity, MAX_MATURITY) / (double) MAX_MATURITY;
        return 0.8 + 0.2 * (s.life() / 100.0) * (1.0 - s.salinity() / 100.0) * share;
    }

    /** Growth multiplier (1..1.5) from nitrogen above 40. */
    public static double growthBoost(SoilState s) {
        // N 60 gives 1.25; at 80 and above the boost stays 1.5.
        return 1.0 + 0.5 * Math.max(0.0, Math.min(1.0, (s.n() - 40.0) / 40.0));
    }

    /** Scales an amendment: the nutrients of a salt-bearing amendment by the mineral factor, and positive life by the
     *  living factor. */
    public static Amendment scaled(Amendment a, double mineralFactor, double lifeFactor) {
        // only salt-bearing amendments count as mineral
        double mineral = a.salinity() > 0 ? mineralFactor : 1.0;
        // only added life is scaled; life lost stays as it is
        double life = a.life() > 0 ? a.life() * lifeFactor : a.life();
        // Organic matter, salinity, pH and moisture pass through unscaled.
        return new Amendment(a.n() * mineral, a.p() * mineral, a.k() * mineral, a.organic(), life, a.salinity(),
                a.ph(), a.moisture());
    }
}
