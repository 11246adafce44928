// Stand-in for NeoForge's PacketDistributor (the real one is not available here).
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Sends payloads; delivery is in-process to the registered handler, on the client's player if the client plays as the target. */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player receiver = ClientHooks.payloadReceiver(player);
        NetworkRegistry.deliver(receiver, payload);
        for (CustomPacketPayload more : payloads) {
            NetworkRegistry.deliver(receiver, more);
        }
    }
}
