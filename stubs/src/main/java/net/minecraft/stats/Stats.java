// Stand-in for the game's Stats (the real one is not available here).
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

/** The stat types the mod uses. */
public final class Stats {
    /** Custom stats, keyed by the id registered in the custom stat registry. */
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>();

    private Stats() {
    }
}
