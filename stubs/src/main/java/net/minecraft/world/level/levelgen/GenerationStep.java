// Stand-in for the game's GenerationStep (the real one is not available here).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

/** The steps of chunk decoration. */
public final class GenerationStep {
    private GenerationStep() {
    }

    /** The steps the mod names, in the order a chunk is decorated. */
    public enum Decoration implements StringRepresentable {
        SURFACE_STRUCTURES, UNDERGROUND_ORES, VEGETAL_DECORATION;

        public static final Codec<Decoration> CODEC = StringRepresentable.fromEnum(Decoration::values);

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
