/*
 * Builds the genetics readout as styled chat components and appends them to a caller's list, in
 * order: strain, trait percentages, flowering pattern with ratio, an autoflower line, then a
 * vigour star bar.
 */
package de.pelderix.plantations.plant;

import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.logic.genetics.Vigor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * The genetics readout: strain, traits, flowering pattern, autoflower and
 * vigour.
 */
public final class GeneticsText {

    private GeneticsText() {
    }

    /**
     * Appends the readout lines to {@code out}; any part passed as null is skipped.
     */
    public static void append(@Nullable Component strain, @Nullable Genome genome,
                              @Nullable Integer vigor, List<Component> out) {
        if (strain != null) {
            out.add(Component.translatable("genetics.plantations.strain", strain)
                    .withStyle(ChatFormatting.DARK_GREEN));
        }
        if (genome != null) {
            out.add(Component.translatable("genetics.plantations.traits",
                            pct(genome.potency()), pct(genome.yield()), pct(genome.hardiness()))
                    .withStyle(ChatFormatting.GRAY));

            // Flowering above 0.65 reads fast and below 0.35 slow, so both boundary values read
            // normal.
            String flowering = genome.flowering() > 0.65 ? "fast"
                    : genome.flowering() < 0.35 ? "slow" : "normal";
            // The second ratio is the complement of thc, so thc 0.7 shows 70 and 30.
            out.add(Component.translatable("genetics.plantations.flowering",
                            Component.translatable("genetics.plantations.flowering." + flowering),
                            pct(genome.thc()), pct(1 - genome.thc()))
                    .withStyle(ChatFormatting.GRAY));

            if (genome.autoflower()) {
                out.add(Component.translatable("genetics.plantations.autoflower")
                        .withStyle(ChatFormatting.DARK_GREEN));
            }
        }
        // Zero vigour adds no line; otherwise filled stars count the level and hollow stars pad to
        // Vigor.MAX_LEVEL.
        if (vigor != null && vigor > 0) {
            out.add(Component.translatable("genetics.plantations.vigor",
                            "\u2605".repeat(vigor) + "\u2606".repeat(Vigor.MAX_LEVEL - vigor))
                    .withStyle(ChatFormatting.GOLD));
        }
    }

    /**
     * Rounds a fraction to whole percent, so 0.456 gives 46.
     */
    private static long pct(double v) {
        return Math.round(v * 100);
    }
}
