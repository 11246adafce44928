// Stand-in for ProjectE's EMC proxy (the real one is not available here).
package moze_intel.projecte.api.proxy;

import moze_intel.projecte.host.EmcHost;

import net.minecraft.world.level.ItemLike;

/** Reads the EMC values ProjectE holds. */
public interface IEMCProxy {

    IEMCProxy INSTANCE = new EmcHost();

    boolean hasValue(ItemLike item);

    /** The item's EMC, 0 when it has none. */
    long getValue(ItemLike item);
}
