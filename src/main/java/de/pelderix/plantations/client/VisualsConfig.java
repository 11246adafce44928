package de.pelderix.plantations.client;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The client settings for the screen effects of the mind substances.
 *
 * <p>Access is safe before the config is loaded: {@link #intensity()} is 0 then and every
 * visual stays off.
 */
public final class VisualsConfig {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.DoubleValue INTENSITY;

    public static final ModConfigSpec.BooleanValue PHOTOSENSITIVE;

    public static final ModConfigSpec.BooleanValue HALLUCINATIONS;

    public static final ModConfigSpec.BooleanValue WARNING_SHOWN;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // All values sit in the "visuals" section, closed by pop() before the spec is built.
        builder.comment("Screen effects of Psychedelic, Dissociation and Delirium, see docs/EFFECTS.md")
                .push("visuals");
        // Limited to 0 to 1; the default is full strength.
        INTENSITY = builder.comment(
                        "Strength of the colour shift, warping and blur. 0 turns all of them off.")
                .defineInRange("intensity", 1.0, 0.0, 1.0);
        PHOTOSENSITIVE = builder.comment(
                        "Photosensitivity mode: half strength at most, and every change four times slower.")
                .define("photosensitive", false);
        HALLUCINATIONS = builder.comment(
                        "Datura hallucinations: figures, sounds and items that aren't there.")
                .define("hallucinations", true);
        // Starts false, so a new config always shows the warning once.
        WARNING_SHOWN = builder.comment(
                        "Set once the one-time warning before the first visuals has been answered.")
                .define("warningShown", false);
        builder.pop();
        SPEC = builder.build();
    }

    private VisualsConfig() {
    }

    /** The intensity after the user config (0 is everything off). */
    public static double intensity() {
        // Before the config loads this reads as 0, which keeps every visual off.
        return SPEC.isLoaded() ? INTENSITY.get() : 0.0;
    }

    /** Whether the photosensitivity mode is set. */
    public static boolean photosensitive() {
        return SPEC.isLoaded() && PHOTOSENSITIVE.get();
    }

    /** Whether the Datura hallucinations are to occur at all. */
    public static boolean hallucinations() {
        // An intensity of 0 also disables the hallucinations, even with this setting on.
        return SPEC.isLoaded() && HALLUCINATIONS.get() && intensity() > 0;
    }
}
