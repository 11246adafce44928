// Stand-in for NeoForge's RegisterDataMapTypesEvent (the real one is not available here).
package net.neoforged.neoforge.registries.datamaps;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Fired on the mod bus: listeners register the data map types the host then loads. NeoForge's own come first. */
public class RegisterDataMapTypesEvent extends Event implements IModBusEvent {
    private final List<DataMapType<?, ?>> types = new ArrayList<>(List.of(NeoForgeDataMaps.COMPOSTABLES, NeoForgeDataMaps.FURNACE_FUELS));

    public void register(DataMapType<?, ?> type) {
        if (types.stream().anyMatch(t -> t.id().equals(type.id()) && t.registryKey() == type.registryKey())) {
            throw new IllegalArgumentException("Tried to register data map type " + type.id() + " twice for registry " + type.registryKey().location());
        }
        types.add(type);
    }

    /** The registered types, for the host's data loading. */
    public List<DataMapType<?, ?>> getDataMapTypes() {
        return Collections.unmodifiableList(types);
    }
}
