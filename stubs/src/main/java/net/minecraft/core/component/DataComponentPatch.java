// Stand-in for Minecraft's DataComponentPatch (the real one is not available here).
package net.minecraft.core.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Changes to a component map: a type set to a value, or removed (empty). Written as a map from
 * type id to value, a removal as {@code "!id": {}}.
 */
public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(DataComponentPatch patch, DynamicOps<T> ops, T prefix) {
            Map<String, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.changes.entrySet()) {
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
                if (id == null) return DataResult.error(() -> "Unregistered component type " + e.getKey());
                // A removal is written even for a type without a codec, where Minecraft leaves out
                // every change to such a type.
                if (e.getValue().isEmpty()) {
                    out.put("!" + id, ops.emptyMap());
                } else if (!e.getKey().isTransient()) {
                    DataResult<T> v = encodeValue(e.getKey(), e.getValue().get(), ops);
                    if (v.isError()) return v.mapError(m -> id + ": " + m);
                    out.put(id.toString(), v.getOrThrow());
                }
            }
            return DataResult.success(ops.createMap(out));
        }

        @SuppressWarnings("unchecked")
        private static <V, T> DataResult<T> encodeValue(DataComponentType<V> type, Object value, DynamicOps<T> ops) {
            return type.codecOrThrow().encodeStart(ops, (V) value);
        }

        @Override
        public <T> DataResult<Pair<DataComponentPatch, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Builder builder = builder();
                for (Map.Entry<String, T> e : map.entrySet()) {
                    boolean removal = e.getKey().startsWith("!");
                    String name = removal ? e.getKey().substring(1) : e.getKey();
                    DataComponentType<?> type = Optional.ofNullable(ResourceLocation.tryParse(name)).map(BuiltInRegistries.DATA_COMPONENT_TYPE::get).orElse(null);
                    if (type == null) return DataResult.error(() -> "Unknown component type: " + name);
                    // For a type without a codec, a removal is accepted and a set value throws
                    // from codecOrThrow, where Minecraft's codec returns an error result for such
                    // a type either way.
                    if (removal) {
                        builder.remove(type);
                    } else {
                        DataResult<?> v = type.codecOrThrow().parse(ops, e.getValue());
                        if (v.isError()) return DataResult.error(() -> name + ": " + v.error().get().message());
                        builder.changes.put(type, Optional.of(v.getOrThrow()));
                    }
                }
                return DataResult.success(Pair.of(builder.build(), ops.empty()));
            });
        }
    };
    /**
     * Sends the codec form, so values of types without a codec are dropped and no type's stream
     * codec is used; Minecraft writes each change with its type's stream codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private final Map<DataComponentType<?>, Optional<?>> changes;

    private DataComponentPatch(Map<DataComponentType<?>, Optional<?>> changes) {
        this.changes = changes;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The change for the type: null if unchanged, empty if removed. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> Optional<? extends T> get(DataComponentType<? extends T> type) {
        return (Optional<? extends T>) changes.get(type);
    }

    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
        return changes.entrySet();
    }

    public int size() {
        return changes.size();
    }

    public boolean isEmpty() {
        return changes.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentPatch p && p.changes.equals(changes);
    }

    @Override
    public int hashCode() {
        return changes.hashCode();
    }

    @Override
    public String toString() {
        return "Patch" + changes;
    }

    public static final class Builder {
        private final Map<DataComponentType<?>, Optional<?>> changes = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            changes.put(type, Optional.of(value));
            return this;
        }

        public <T> Builder remove(DataComponentType<T> type) {
            changes.put(type, Optional.empty());
            return this;
        }

        public DataComponentPatch build() {
            return changes.isEmpty() ? EMPTY : new DataComponentPatch(new HashMap<>(changes));
        }
    }
}
