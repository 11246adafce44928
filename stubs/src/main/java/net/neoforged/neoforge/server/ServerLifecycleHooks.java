// Stand-in for NeoForge's ServerLifecycleHooks (the real one is not available here).
package net.neoforged.neoforge.server;

import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/** Knows the running server. */
public final class ServerLifecycleHooks {
    @Nullable
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Makes the server current and fires ServerStartedEvent (the host's start). */
    public static void handleServerStarted(MinecraftServer server) {
        currentServer = server;
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }
}
