// Stand-in for Minecraft's ShortTag (the real one is not available here).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT short. */
public final class ShortTag extends NumericTag {
    private final short value;

    private ShortTag(short value) {
        this.value = value;
    }

    public static ShortTag valueOf(short value) {
        return new ShortTag(value);
    }

    public byte getId() { return TAG_SHORT; }
    public Short getAsNumber() { return value; }
    public void write(DataOutput out) throws IOException { out.writeShort(value); }
    public String toString() { return value + "s"; }
}
