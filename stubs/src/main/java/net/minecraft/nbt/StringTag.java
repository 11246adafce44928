// Stand-in for Minecraft's StringTag (the real one is not available here).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT string. */
public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    public byte getId() { return TAG_STRING; }
    public StringTag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    public String getAsString() { return value; }

    @Override
    public String toString() {
        return quote(value);
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
