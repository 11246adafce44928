// Stand-in for the game's CookingBookCategory (the real one is not available here).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

/** Recipe-book tab of a cooking recipe. */
public enum CookingBookCategory implements StringRepresentable {
    FOOD, BLOCKS, MISC;

    public static final Codec<CookingBookCategory> CODEC = StringRepresentable.fromEnum(CookingBookCategory::values);

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
