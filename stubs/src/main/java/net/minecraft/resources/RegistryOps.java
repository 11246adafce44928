// Stand-in for Minecraft's RegistryOps (the real one is not available here).
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/** A format that also knows the registries, so codecs of holders and tags can resolve ids. */
public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final HolderLookup.Provider registries;

    private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        this.delegate = delegate instanceof RegistryOps<T> r ? r.delegate : delegate;
        this.registries = registries;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        return new RegistryOps<>(delegate, registries);
    }

    public HolderLookup.Provider lookupProvider() {
        return registries;
    }

    public <E> Optional<HolderGetter<E>> getter(ResourceKey<? extends Registry<? extends E>> registry) {
        return registries.<E>lookup(registry).map(l -> l);
    }

    /** The getter of the registry from the ops, when they are RegistryOps that know it. */
    public static <T, E> DataResult<HolderGetter<E>> getter(DynamicOps<T> ops, ResourceKey<? extends Registry<? extends E>> registry) {
        return ops instanceof RegistryOps<T> r
                ? r.<E>getter(registry).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry: " + registry.location()))
                : DataResult.error(() -> "Can't access registry " + registry.location() + " without registry ops");
    }

    /**
     * Only these calls reach the wrapped ops. The game's RegistryOps forwards every DynamicOps
     * method to the ops it wraps, including the merge, list and map helpers and
     * listBuilder/mapBuilder. Any method not listed here runs the DynamicOps default on top of
     * these calls instead, so its result can differ from the wrapped format's own version.
     */
    public T empty() { return delegate.empty(); }
    public T createNumeric(Number value) { return delegate.createNumeric(value); }
    public T createString(String value) { return delegate.createString(value); }
    public T createList(Stream<T> values) { return delegate.createList(values); }
    public T createMap(Map<String, T> entries) { return delegate.createMap(entries); }
    public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }
    public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }
    public DataResult<Stream<T>> getStream(T input) { return delegate.getStream(input); }
    public DataResult<Map<String, T>> getMap(T input) { return delegate.getMap(input); }
    public T createByte(byte value) { return delegate.createByte(value); }
    public T createShort(short value) { return delegate.createShort(value); }
    public T createInt(int value) { return delegate.createInt(value); }
    public T createLong(long value) { return delegate.createLong(value); }
    public T createFloat(float value) { return delegate.createFloat(value); }
    public T createDouble(double value) { return delegate.createDouble(value); }
    public T createBoolean(boolean value) { return delegate.createBoolean(value); }
    public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }
    public T emptyMap() { return delegate.emptyMap(); }
    public T emptyList() { return delegate.emptyList(); }

    @Override
    public String toString() {
        return "RegistryOps[" + delegate + "]";
    }
}
