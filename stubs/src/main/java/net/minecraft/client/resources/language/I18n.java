// Stand-in for Mojang's I18n (the real one is not available here).
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

/** Translation lookups in the loaded language. */
public final class I18n {
    private I18n() {}

    public static boolean exists(String key) {
        return Language.getInstance().has(key);
    }
}
