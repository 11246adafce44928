// Stand-in for the game's CustomPacketPayload (the real one is not available here).
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** A mod's network message. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** The payload kind's id. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
