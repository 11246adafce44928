// Stand-in for NeoForge's DataPackRegistryEvent (the real one is not available here).
package net.neoforged.neoforge.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

import javax.annotation.Nullable;

/** Events about data pack registries. */
public abstract class DataPackRegistryEvent extends Event implements IModBusEvent {
    /** Fired on the mod bus: listeners add data pack registries, whose entries load from {@code data/<ns>/<registry path>/}. */
    public static final class NewRegistry extends DataPackRegistryEvent {
        public <T> void dataPackRegistry(ResourceKey<Registry<T>> key, Codec<T> codec) {
            dataPackRegistry(key, codec, null);
        }

        /** A network codec means the entries are sent to clients; the stand-in keeps them in-process either way. */
        public <T> void dataPackRegistry(ResourceKey<Registry<T>> key, Codec<T> codec, @Nullable Codec<T> networkCodec) {
            DataPackRegistriesHooks.add(new RegistryDataLoader.RegistryData<>(key, codec));
        }
    }
}
