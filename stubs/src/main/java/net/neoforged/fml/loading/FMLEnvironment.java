// Stand-in for FML's FMLEnvironment (the real one is not available here).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** How the game runs; the host sets these before it loads the mods (a dedicated server outside production by default). */
public final class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
    public static boolean production;

    private FMLEnvironment() {
    }
}
