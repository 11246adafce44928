// Stand-in for the game's AdvancementType (the real one is not available here).
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

/** The frame of an advancement. */
public enum AdvancementType implements StringRepresentable {
    TASK, CHALLENGE, GOAL;

    public static final Codec<AdvancementType> CODEC = StringRepresentable.fromEnum(AdvancementType::values);

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
