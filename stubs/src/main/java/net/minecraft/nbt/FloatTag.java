// Stand-in for Minecraft's FloatTag (the real one is not available here).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT float. */
public final class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) {
        this.value = value;
    }

    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }

    public byte getId() { return TAG_FLOAT; }
    public Float getAsNumber() { return value; }
    public void write(DataOutput out) throws IOException { out.writeFloat(value); }
    public String toString() { return value + "f"; }
}
