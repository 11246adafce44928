// Stand-in for WTHIT's data reader (the real one is not available here).
package mcp.mobius.waila.api;

import net.minecraft.nbt.CompoundTag;

public interface IDataReader {

    /** The tag the server wrote. */
    CompoundTag raw();
}
