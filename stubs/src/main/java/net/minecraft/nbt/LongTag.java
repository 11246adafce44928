// Stand-in for Minecraft's LongTag (the real one is not available here).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT long. */
public final class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    public byte getId() { return TAG_LONG; }
    public Long getAsNumber() { return value; }
    public void write(DataOutput out) throws IOException { out.writeLong(value); }
    public String toString() { return value + "L"; }
}
