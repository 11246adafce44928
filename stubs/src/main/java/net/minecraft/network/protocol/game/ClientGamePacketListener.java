// Stand-in for Minecraft's ClientGamePacketListener (the real one is not available here).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/** The client's handler of game packets. */
public interface ClientGamePacketListener extends PacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}
