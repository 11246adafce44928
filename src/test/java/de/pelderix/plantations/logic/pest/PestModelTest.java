/*
 * Checks the pest model: how soil and weather suit each pest, how defences add up to resistance,
 * how monoculture multiplies risk, the chances to infest, worsen and die back, and what severity
 * does. The at helper varies nitrogen, organic matter, moisture, temperature and humidity;
 * defended varies nitrogen, soil life and the defensive inputs.
 */
package de.pelderix.plantations.logic.pest;

import static de.pelderix.plantations.logic.pest.Pest.*;
import static org.junit.jupiter.api.Assertions.*;

import de.pelderix.plantations.logic.pest.PestModel.Conditions;
import de.pelderix.plantations.logic.soil.SoilState;
import org.junit.jupiter.api.Test;

class PestModelTest {

    static Conditions at(double n, double organic, double moisture, double temperature, double humidity) {
        // Every value not passed in is held fixed, so each case differs only in the factors under
        // test.
        return new Conditions(new SoilState(n, 30, 30, organic, 0, 0, 6.5, moisture), temperature, humidity, 0,
                false, 0, 0);
    }

    static Conditions defended(double n, double life, int sameCrops, boolean myc, int maturity, int neighbours) {
        return new Conditions(new SoilState(n, 30, 30, 30, life, 0, 6.5, 50), 0.5, 0.5, sameCrops, myc, maturity,
                neighbours);
    }

    @Test
    void suitabilityPerPest() {
        // Aphids want nitrogen above 40: 40 gives 0, 60 gives 0.5 and 100 the full 1.0.
        assertEquals(0.0, PestModel.suitability(APHIDS, at(40, 30, 50, 1, 0.5)));
        assertEquals(0.5, PestModel.suitability(APHIDS, at(60, 30, 50, 1, 0.5)), 1e-9);
        assertEquals(1.0, PestModel.suitability(APHIDS, at(100, 30, 50, 1, 0.5)), 1e-9);
        // Spider mites favour dry, warm soil: moisture 10 gives 1.0, moisture 25 at temperature
        // 0.5 gives 0.25, and temperature -0.5 rules them out.
        assertEquals(1.0, PestModel.suitability(SPIDER_MITES, at(40, 30, 10, 1, 0.5)), 1e-9);
        assertEquals(0.25, PestModel.suitability(SPIDER_MITES, at(40, 30, 25, 0.5, 0.5)), 1e-9);
        assertEquals(0.0, PestModel.suitability(SPIDER_MITES, at(40, 30, 10, -0.5, 0.5)));
        // Fungus gnats need wet soil rich in organic matter; powdery mildew rises with humidity,
        // from 0 at 0.3 to 1.0 by 1.2.
        assertEquals(1.0, PestModel.suitability(FUNGUS_GNATS, at(40, 50, 95, 1, 0.5)), 1e-9);
        assertEquals(0.25, PestModel.suitability(FUNGUS_GNATS, at(40, 25, 82.5, 1, 0.5)), 1e-9);
        assertEquals(0.0, PestModel.suitability(POWDERY_MILDEW, at(40, 30, 50, 1, 0.3)), 1e-9);
        assertEquals(0.5, PestModel.suitability(POWDERY_MILDEW, at(40, 30, 50, 1, 0.6)), 1e-9);
        assertEquals(1.0, PestModel.suitability(POWDERY_MILDEW, at(40, 30, 50, 1, 1.2)), 1e-9);
    }

    @Test
    void resistanceSumsDefencesNeighboursCountUpToFourAndCapsAtPointNineFive() {
        // Full defences would sum past 0.95 and are capped there; in the second case six
        // neighbours count only as four.
        assertEquals(0.95, PestModel.resistance(defended(40, 100, 0, true, 5, 4)), 1e-9);
        assertEquals(0.54, PestModel.resistance(defended(40, 50, 0, false, 1, 6)), 1e-9);
    }

    @Test
    void monocultureTriplesAtSixteen() {
        // A negative same-crop count gives 1, 8 doubles the risk, 16 triples it, and more than 16
        // adds nothing.
        assertEquals(1.0, PestModel.monoculture(-4));
        assertEquals(2.0, PestModel.monoculture(8));
        assertEquals(3.0, PestModel.monoculture(16));
        assertEquals(3.0, PestModel.monoculture(20));
    }

    @Test
    void infestationChance() {
        // Full aphid suitability with no soil life and 16 same crops gives 0.09; suitability 0.5
        // with soil life 50 and 8 same crops gives 0.021.
        assertEquals(0.09, PestModel.infestationChance(APHIDS, defended(100, 0, 16, false, 0, 0)), 1e-9);
        assertEquals(0.021, PestModel.infestationChance(APHIDS, defended(60, 50, 8, false, 0, 0)), 1e-9);
    }

    @Test
    void worsenAndDieBackSwitchAtPointTwoSuitability() {
        // Nitrogen 47.6 puts aphid suitability just under 0.2 and 48 on it: worsening switches on
        // there, and die-back drops from 0.59 to 0.09.
        assertEquals(0.0, PestModel.worsenChance(APHIDS, defended(47.6, 50, 0, false, 0, 0)));
        assertEquals(0.07, PestModel.worsenChance(APHIDS, defended(48, 50, 0, false, 0, 0)), 1e-9);
        assertEquals(0.59, PestModel.dieBackChance(APHIDS, defended(47.6, 50, 0, false, 0, 0)), 1e-9);
        assertEquals(0.09, PestModel.dieBackChance(APHIDS, defended(48, 50, 0, false, 0, 0)), 1e-9);
    }

    @Test
    void severityEffectsAndDays() {
        // Severity 3 leaves 0.4 of growth, severity 2 costs 0.2 quality, and half a day is 12000
        // ticks, a game day being 24000.
        assertEquals(0.4, PestModel.growthFactor(3), 1e-9);
        assertEquals(0.2, PestModel.qualityPenalty(2), 1e-9);
        assertEquals(12_000, PestModel.ticks(0.5));
    }
}
