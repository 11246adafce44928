// Stand-in for Minecraft's IntProvider (the real one is not available here).
package net.minecraft.util.valueproviders;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.util.RandomSource;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A source of ints. Data form: a plain number is a constant; a map with {@code type}
 * {@code minecraft:uniform} has {@code min_inclusive} and {@code max_inclusive}.
 */
public abstract class IntProvider {
    public static final Codec<IntProvider> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(IntProvider p, DynamicOps<T> ops, T prefix) {
            // Any provider that is not a constant is written as uniform with its min and max here;
            // Minecraft writes each provider type in its own form.
            if (p instanceof ConstantInt c) return DataResult.success(ops.createInt(c.getValue()));
            Map<String, T> map = new LinkedHashMap<>();
            map.put("type", ops.createString("minecraft:uniform"));
            map.put("min_inclusive", ops.createInt(p.getMinValue()));
            map.put("max_inclusive", ops.createInt(p.getMaxValue()));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<Pair<IntProvider, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Number> n = ops.getNumberValue(input);
            if (n.isSuccess()) return DataResult.success(Pair.of(ConstantInt.of(n.getOrThrow().intValue()), ops.empty()));
            return ops.getMap(input).flatMap(map -> {
                String type = map.containsKey("type") ? ops.getStringValue(map.get("type")).result().orElse("") : "";
                if (type.equals("minecraft:constant") || type.equals("constant")) {
                    return ops.getNumberValue(map.get("value")).map(v -> Pair.of(ConstantInt.of(v.intValue()), ops.empty()));
                }
                // Only constant and uniform are read here; Minecraft also decodes other provider
                // types, such as clamped and weighted_list, which this stub rejects.
                if (!type.equals("minecraft:uniform") && !type.equals("uniform")) return DataResult.error(() -> "Unknown int provider type: " + type);
                DataResult<Number> min = ops.getNumberValue(map.get("min_inclusive")), max = ops.getNumberValue(map.get("max_inclusive"));
                if (min.isError() || max.isError()) return DataResult.error(() -> "A uniform int needs min_inclusive and max_inclusive");
                if (max.getOrThrow().intValue() < min.getOrThrow().intValue()) return DataResult.error(() -> "max_inclusive must not be below min_inclusive");
                return DataResult.success(Pair.of(UniformInt.of(min.getOrThrow().intValue(), max.getOrThrow().intValue()), ops.empty()));
            });
        }
    };

    public abstract int sample(RandomSource random);

    public abstract int getMinValue();

    public abstract int getMaxValue();
}
