// Stand-in for NeoForge's DataMapType (the real one is not available here).
package net.neoforged.neoforge.registries.datamaps;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;

/**
 * A kind of data attached to the entries of one registry, loaded from
 * {@code data/<ns>/data_maps/<registry path>/<name>.json}; read with {@code Holder.getData} or
 * {@code Registry.getData}.
 */
public final class DataMapType<R, T> {
    private final ResourceLocation id;
    private final ResourceKey<Registry<R>> registryKey;
    private final Codec<T> codec;
    @Nullable
    private final Codec<T> networkCodec;
    private final boolean mandatorySync;

    private DataMapType(ResourceLocation id, ResourceKey<Registry<R>> registryKey, Codec<T> codec, @Nullable Codec<T> networkCodec, boolean mandatorySync) {
        this.id = id;
        this.registryKey = registryKey;
        this.codec = codec;
        this.networkCodec = networkCodec;
        this.mandatorySync = mandatorySync;
    }

    public static <R, T> Builder<R, T> builder(ResourceLocation id, ResourceKey<Registry<R>> registryKey, Codec<T> codec) {
        return new Builder<>(id, registryKey, codec);
    }

    public ResourceLocation id() { return id; }
    public ResourceKey<Registry<R>> registryKey() { return registryKey; }
    public Codec<T> codec() { return codec; }
    @Nullable
    public Codec<T> networkCodec() { return networkCodec; }
    public boolean mandatorySync() { return mandatorySync; }

    @Override
    public String toString() {
        return "DataMapType[" + id + " of " + registryKey.location() + "]";
    }

    public static final class Builder<R, T> {
        private final ResourceLocation id;
        private final ResourceKey<Registry<R>> registryKey;
        private final Codec<T> codec;
        @Nullable
        private Codec<T> networkCodec;
        private boolean mandatorySync;

        private Builder(ResourceLocation id, ResourceKey<Registry<R>> registryKey, Codec<T> codec) {
            this.id = id;
            this.registryKey = registryKey;
            this.codec = codec;
        }

        /** Sends the map to clients with the given codec; mandatory means a client without it is refused. */
        public Builder<R, T> synced(Codec<T> networkCodec, boolean mandatory) {
            this.networkCodec = networkCodec;
            this.mandatorySync = mandatory;
            return this;
        }

        public DataMapType<R, T> build() {
            return new DataMapType<>(id, registryKey, codec, networkCodec, mandatorySync);
        }
    }
}
