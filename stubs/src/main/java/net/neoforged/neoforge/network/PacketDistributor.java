// Stand-in for NeoForge's PacketDistributor (the real one is not available here).
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Sends payloads; delivery is in-process to the registered handler. */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.deliver(player, payload);
        for (CustomPacketPayload more : payloads) {
            NetworkRegistry.deliver(player, more);
        }
    }
}
