// Stand-in for Minecraft's Tag (the real one is not available here).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** A value of the NBT format. Numbers, strings, lists, compounds and arrays; {@link EndTag} is "nothing". */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;
    /** Any numeric type, for {@code contains(key, TAG_ANY_NUMERIC)}. */
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();

    /** Writes the payload (not the type id) in the binary format. */
    void write(DataOutput out) throws IOException;

    /** The value as text: the plain string for a string tag, SNBT otherwise. */
    default String getAsString() {
        return toString();
    }
}
