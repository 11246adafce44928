// Stand-in for Minecraft's ByteArrayTag (the real one is not available here).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** An NBT array of bytes. */
public final class ByteArrayTag implements Tag {
    private final byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    public byte[] getAsByteArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    public byte getId() { return TAG_BYTE_ARRAY; }
    public ByteArrayTag copy() { return new ByteArrayTag(data.clone()); }

    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (byte v : data) out.writeByte(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArrayTag t && Arrays.equals(t.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        // Elements print with no suffix, as [B;1,2]; the game's SNBT writes each with a B, as
        // [B;1B,2B].
        return IntStream.range(0, data.length).mapToObj(i -> String.valueOf(data[i])).collect(Collectors.joining(",", "[B;", "]"));
    }
}
