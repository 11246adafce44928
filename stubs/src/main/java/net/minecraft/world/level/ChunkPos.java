// Stand-in for Minecraft's ChunkPos (the real one is not available here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** A 16x16 column of the level. */
public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public ChunkPos(BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }

    /** Both coordinates packed into one number. */
    public static long asLong(int x, int z) { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; }

    public int getMinBlockX() { return x << 4; }

    public int getMinBlockZ() { return z << 4; }

    @Override
    public boolean equals(Object o) { return o instanceof ChunkPos p && p.x == x && p.z == z; }

    @Override
    public int hashCode() { return 31 * x + z; }

    @Override
    public String toString() { return "[" + x + ", " + z + "]"; }
}
