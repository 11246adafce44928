package de.pelderix.plantations.plant;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

/**
 * Names the strain of a cross between two parent strains.
 */
public final class Strains {
    private static final String CROSS = "strain.plantations.cross";
    private static final String HYBRID = "strain.plantations.hybrid";

    private Strains() {}

    /**
     * Name the strain of a cross: null if neither parent has a strain, the shared name if both are
     * the same, a "cross" of both names if both are plain strains, and "hybrid" otherwise.
     */
    @Nullable
    public static Component cross(@Nullable Component mother, @Nullable Component father) {
        if (mother == null && father == null) return null;
        // When father is null, equals is false and the next check handles it. Two equal plain
        // names give back the name itself, not a cross.
        if (mother != null && mother.equals(father)) return mother; // one line, one name
        // A missing parent, or any parent that is already a cross or hybrid, yields a plain
        // hybrid, so names never nest.
        if (mother == null || father == null || isMixed(mother) || isMixed(father)) {
            return Component.translatable(HYBRID);
        }
        // The result carries the CROSS key, so a later cross involving it comes out as a hybrid.
        return Component.translatable(CROSS, mother, father);
    }

    /** Whether this strain is itself a cross or a hybrid. */
    private static boolean isMixed(Component strain) {
        // Mixed status is read only from the translation key. Literal names and other keys count
        // as plain strains.
        return strain.getContents() instanceof TranslatableContents t
                && (t.getKey().equals(CROSS) || t.getKey().equals(HYBRID));
    }
}
