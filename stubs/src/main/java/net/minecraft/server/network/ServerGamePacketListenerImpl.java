// Stand-in for Minecraft's ServerGamePacketListenerImpl (the real one is not available here).
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** A player's connection (mock players have none: ServerPlayer.connection stays null). */
public class ServerGamePacketListenerImpl {
    /** Whether the payload type is registered (both sides share the process). */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return NetworkRegistry.hasChannel(type); }
}
