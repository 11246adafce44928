// Stand-in for ProjectE's EMC mapper (the real one is not available here).
package moze_intel.projecte.api.mapper;

import moze_intel.projecte.api.mapper.collector.IMappingCollector;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;

/** Contributes values of type V for stacks of type T each time ProjectE maps EMC. */
public interface IEMCMapper<T, V> {

    String getName();

    String getTranslationKey();

    String getDescription();

    void addMappings(IMappingCollector<T, V> mapper, ReloadableServerResources serverResources,
                     RegistryAccess registryAccess, ResourceManager resourceManager);
}
