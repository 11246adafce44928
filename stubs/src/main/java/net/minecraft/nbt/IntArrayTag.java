// Stand-in for Minecraft's IntArrayTag (the real one is not available here).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** An NBT array of ints. */
public final class IntArrayTag implements Tag {
    /**
     * Unlike the game's IntArrayTag, which is also a list of IntTag elements, this stub only gives
     * the whole array and its size.
     */
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] getAsIntArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    public byte getId() { return TAG_INT_ARRAY; }
    public IntArrayTag copy() { return new IntArrayTag(data.clone()); }

    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(t.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return IntStream.range(0, data.length).mapToObj(i -> String.valueOf(data[i])).collect(Collectors.joining(",", "[I;", "]"));
    }
}
