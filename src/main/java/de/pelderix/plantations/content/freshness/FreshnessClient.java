package de.pelderix.plantations.content.freshness;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Finds a level to read game time from when no level is passed in, such as in tooltips.
 */
public final class FreshnessClient {

    private FreshnessClient() {}

    public static double freshness(ItemStack stack) {
        return Freshness.of(stack, currentLevel());
    }

    /** Current game time, or zero when no level is available. */
    public static long gameTime() {
        Level level = currentLevel();
        // With no level the time reads as 0.
        return level == null ? 0L : level.getGameTime();
    }

    private static Level currentLevel() {
        // Prefer the running server's overworld; otherwise fall back to the client level.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Whenever a server runs in this process, its overworld time is used, even on the client.
        if (server != null) return server.overworld();
        // Without a server or client level this is null, and Freshness.of then reports 1.0.
        return FMLEnvironment.dist.isClient() ? ClientLevelAccess.level() : null;
    }

    /** Kept in a nested class so client-only classes are only touched on the client. */
    private static final class ClientLevelAccess {
        static Level level() { return Minecraft.getInstance().level; }
    }
}
