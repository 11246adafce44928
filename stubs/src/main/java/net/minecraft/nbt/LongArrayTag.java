// Stand-in for Minecraft's LongArrayTag (the real one is not available here).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** An NBT array of longs. */
public final class LongArrayTag implements Tag {
    private final long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    public long[] getAsLongArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    public byte getId() { return TAG_LONG_ARRAY; }
    public LongArrayTag copy() { return new LongArrayTag(data.clone()); }

    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long v : data) out.writeLong(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongArrayTag t && Arrays.equals(t.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        // Elements print with no suffix, as [L;1,2]; the game's SNBT writes each with an L, as
        // [L;1L,2L].
        return IntStream.range(0, data.length).mapToObj(i -> String.valueOf(data[i])).collect(Collectors.joining(",", "[L;", "]"));
    }
}
