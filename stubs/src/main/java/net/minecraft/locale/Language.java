// Stand-in for Minecraft's Language (the real one is not available here).
package net.minecraft.locale;

import java.util.Map;

/** The loaded translations; empty until the host {@link #inject}s the language it read. */
public abstract class Language {
    private static volatile Language instance = of(Map.of());

    public static Language getInstance() {
        return instance;
    }

    public static void inject(Language language) {
        instance = language;
    }

    /** A language over a fixed key to pattern map. */
    public static Language of(Map<String, String> translations) {
        Map<String, String> copy = Map.copyOf(translations);
        return new Language() {
            @Override
            public String getOrDefault(String key, String fallback) {
                return copy.getOrDefault(key, fallback);
            }

            @Override
            public boolean has(String key) {
                return copy.containsKey(key);
            }
        };
    }

    public abstract String getOrDefault(String key, String fallback);

    public abstract boolean has(String key);

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }
}
