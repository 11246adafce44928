// Stand-in for Minecraft's PacketListener (the real one is not available here).
package net.minecraft.network;

/** Handles packets on one side of a connection. */
public interface PacketListener {
}
