package de.pelderix.plantations.compat.projecte;

import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

/** Reads EMC values from ProjectE. */
public final class ProjectEProbe {

    private ProjectEProbe() {
    }

    /** The EMC ProjectE holds for the item, posting a datapack sync first if it has none yet. */
    public static long emc(MinecraftServer server, ItemLike item) {
        // The sync is posted only when ProjectE has no value yet. getValue is read afterwards
        // regardless of whether one appeared.
        if (!IEMCProxy.INSTANCE.hasValue(item)) {
            NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), null));
        }
        return IEMCProxy.INSTANCE.getValue(item);
    }
}
