// Stand-in for Minecraft's VarInt (the real one is not available here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Integers in 7-bit groups, low group first; the high bit of a byte says another byte follows. */
public final class VarInt {
    private VarInt() {
    }

    public static ByteBuf write(ByteBuf buf, int value) {
        return VarLong.write(buf, value & 0xFFFFFFFFL);
    }

    public static int read(ByteBuf buf) {
        long v = VarLong.read(buf);
        if (v >>> 32 != 0) throw new IllegalArgumentException("VarInt too big");
        return (int) v;
    }
}
