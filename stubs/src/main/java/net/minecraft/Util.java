// Stand-in for Minecraft's Util (the real one is not available here).
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;

/** Assorted helpers. */
public final class Util {
    private Util() {
    }

    /** {@code type.namespace.path} with slashes as dots, or {@code type.unregistered_sadface} without an id. */
    public static String makeDescriptionId(String type, @Nullable ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : id.toLanguageKey(type);
    }
}
