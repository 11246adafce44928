// Stand-in for WTHIT's data writer (the real one is not available here).
package mcp.mobius.waila.api;

import net.minecraft.nbt.CompoundTag;

public interface IDataWriter {

    /** The tag sent to the client. */
    CompoundTag raw();
}
