// Stand-in for Minecraft's Packet (the real one is not available here).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** A message to the other side, handled by a listener of type T. */
public interface Packet<T extends PacketListener> {
    void handle(T listener);
}
