// Stand-in for Minecraft's IntTag (the real one is not available here).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT int. */
public final class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) {
        this.value = value;
    }

    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    public byte getId() { return TAG_INT; }
    public Integer getAsNumber() { return value; }
    public void write(DataOutput out) throws IOException { out.writeInt(value); }
    public String toString() { return value + ""; }
}
