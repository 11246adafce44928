// Stand-in for ProjectE's EMC mapping (the real one is not available here).
package moze_intel.projecte.host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moze_intel.projecte.api.mapper.IEMCMapper;
import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

/**
 * Holds the EMC values and maps them afresh on every data pack sync: each mapper in
 * {@link #mappers} (the classes marked {@code @EMCMapper}) sets its values. The stand-in derives
 * no values from recipes, so the values are exactly the ones the mappers set.
 */
public final class EmcHost implements IEMCProxy, IMappingCollector<NormalizedSimpleStack, Long> {

    public final List<IEMCMapper<NormalizedSimpleStack, Long>> mappers = new ArrayList<>();
    public final Map<NormalizedSimpleStack, Long> values = new HashMap<>();

    public EmcHost() {
        NeoForge.EVENT_BUS.addListener(OnDatapackSyncEvent.class, event -> map(event.getPlayerList().getServer()));
    }

    /** Runs every mapper against the server's loaded data, replacing all values. */
    public void map(MinecraftServer server) {
        values.clear();
        for (IEMCMapper<NormalizedSimpleStack, Long> mapper : mappers) {
            mapper.addMappings(this, server.getServerResources().managers(), server.registryAccess(), server.getResourceManager());
        }
    }

    @Override
    public void setValueBefore(NormalizedSimpleStack stack, Long value) {
        values.put(stack, value);
    }

    @Override
    public boolean hasValue(ItemLike item) {
        return values.containsKey(NSSItem.createItem(item));
    }

    @Override
    public long getValue(ItemLike item) {
        return values.getOrDefault(NSSItem.createItem(item), 0L);
    }
}
