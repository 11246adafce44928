/*
 * Feeds JSON text through PlantDefinition.CODEC. It checks what the codec accepts, the defaults it
 * fills in and the error messages it gives, and that encoding then decoding returns an equal
 * definition. Every input starts with the crop, seed and stage length from BASE, and each test
 * appends the fields under test.
 */
package de.pelderix.plantations.plant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import org.junit.jupiter.api.Test;

/** The rules of the plant definition data, through the mod's own codec. */
class PlantDefinitionCodecTest {

    /**
     * Ends in a comma, so every call to decode passes at least one more field after it.
     */
    private static final String BASE = "\"crop\": \"plantations:cannabis\", \"seed\": \"plantations:cannabis_seeds\","
            + " \"ticks_per_stage\": 3600, ";

    private static DataResult<PlantDefinition> decode(String fields) {
        JsonElement json = JsonParser.parseString("{" + BASE + fields + "}");
        return PlantDefinition.CODEC.parse(JsonOps.INSTANCE, json);
    }

    private static String error(DataResult<PlantDefinition> result) {
        // Answers the error message, or fails the test with the decoded value when decoding
        // succeeded.
        return result.error().orElseThrow(() -> new AssertionError("decoded: " + result.result())).message();
    }

    @Test
    void rangesReadAsListOrObjectAndOptionalFieldsTakeTheirDefaults() {
        // Temperature is given as a two-element list and downfall as a min/max object, and both
        // read as the same Range type.
        PlantDefinition def = decode("\"climate\": {\"temperature\": [0.5, 1.0], \"downfall\": {\"min\": 0.3, \"max\": 0.9}},"
                + " \"light\": {\"min\": 12}").getOrThrow();
        assertEquals(new PlantDefinition.Range(0.5, 1.0), def.climate().temperature());
        assertEquals(new PlantDefinition.Range(0.3, 0.9), def.climate().downfall());
        // A light band given only its minimum stays open up to full light.
        assertEquals(new PlantDefinition.Light(12, 15, false), def.light());
        // Fields left out take their defaults: the default soil, destructive harvest, no bone meal
        // and no altitude.
        assertEquals(PlantDefinition.DEFAULT_SOIL, def.soil());
        assertEquals(PlantDefinition.Harvest.DESTRUCTIVE, def.harvest());
        assertEquals(0, def.boneMeal());
        assertTrue(def.altitude().isEmpty());
        // What the codec writes reads back the same.
        JsonElement written = PlantDefinition.CODEC.encodeStart(JsonOps.INSTANCE, def).getOrThrow();
        assertEquals(def, PlantDefinition.CODEC.parse(JsonOps.INSTANCE, written).getOrThrow());
    }

    @Test
    void rangesAndBoundsAreChecked() {
        // A range with min above max, a temperature above 3, and a light min above its max are
        // each refused. The first and last cases are matched by their message text.
        assertTrue(error(decode("\"climate\": {\"temperature\": [1.0, 0.5], \"downfall\": [0.3, 0.9]}"))
                .contains("greater than max"));
        assertTrue(decode("\"climate\": {\"temperature\": [0.5, 4.0], \"downfall\": [0.3, 0.9]}").isError(),
                "a temperature above 3 is refused");
        assertTrue(error(decode("\"climate\": {\"temperature\": [0.5, 1.0], \"downfall\": [0.3, 0.9]},"
                + " \"light\": {\"min\": 14, \"max\": 10}")).contains("above light.max"));
    }

    @Test
    void repeatableHarvestNeedsAResetStageBelowTheLast() {
        String climate = "\"climate\": {\"temperature\": [0.5, 1.0], \"downfall\": [0.3, 0.9]}, ";
        // A repeatable harvest without reset_stage is refused, and so is reset stage 7. Stage 4 is
        // accepted and read back.
        assertTrue(error(decode(climate + "\"harvest\": {\"mode\": \"repeatable\"}")).contains("reset_stage"));
        assertTrue(error(decode(climate + "\"harvest\": {\"mode\": \"repeatable\", \"reset_stage\": 7}"))
                .contains("below the last stage"));
        assertEquals(4, decode(climate + "\"harvest\": {\"mode\": \"repeatable\", \"reset_stage\": 4}")
                .getOrThrow().harvest().resetStage().orElseThrow());
    }
}
