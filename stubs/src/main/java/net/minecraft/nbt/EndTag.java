// Stand-in for Minecraft's EndTag (the real one is not available here).
package net.minecraft.nbt;

import java.io.DataOutput;

/** The "nothing" tag. */
public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    public byte getId() { return TAG_END; }
    public EndTag copy() { return this; }
    public void write(DataOutput out) { }
    public String toString() { return "END"; }
}
