// Stand-in for Minecraft's VarLong (the real one is not available here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Longs in 7-bit groups, low group first; the high bit of a byte says another byte follows. */
public final class VarLong {
    private VarLong() {
    }

    public static ByteBuf write(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return buf.writeByte((int) value);
    }

    public static long read(ByteBuf buf) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) throw new IllegalArgumentException("VarLong too big");
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }
}
