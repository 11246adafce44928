// Stand-in for Jade's server data provider (the real one is not available here).
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;

/** Writes, on the server, the data the client tooltip of the accessor's target reads. */
public interface IServerDataProvider<T> extends IJadeProvider {

    void appendServerData(CompoundTag data, T accessor);
}
