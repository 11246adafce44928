// Stand-in for Minecraft's ByteTag (the real one is not available here).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT byte. */
public final class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) {
        this.value = value;
    }

    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    public static ByteTag valueOf(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    public byte getId() { return TAG_BYTE; }
    public Byte getAsNumber() { return value; }
    public void write(DataOutput out) throws IOException { out.writeByte(value); }
    public String toString() { return value + "b"; }
}
