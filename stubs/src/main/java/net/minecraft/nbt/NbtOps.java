// Stand-in for Minecraft's NbtOps (the real one is not available here).
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The NBT format for codecs. Numbers keep their boxed type (Integer to IntTag ...), booleans are
 * bytes. A list whose elements differ in type stores each element that is not a compound inside a
 * compound under the key "" and unwraps it when read.
 */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createNumeric(Number n) {
        if (n instanceof Byte b) return ByteTag.valueOf(b);
        if (n instanceof Short s) return ShortTag.valueOf(s);
        if (n instanceof Integer i) return IntTag.valueOf(i);
        if (n instanceof Long l) return LongTag.valueOf(l);
        if (n instanceof Float f) return FloatTag.valueOf(f);
        return DoubleTag.valueOf(n.doubleValue());
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    /**
     * Every list becomes a ListTag here; the game's NbtOps makes a ByteArrayTag, IntArrayTag or
     * LongArrayTag when all elements are bytes, ints or longs.
     */
    @Override
    public Tag createList(Stream<Tag> values) {
        List<Tag> all = values.toList();
        boolean mixed = all.stream().map(Tag::getId).distinct().count() > 1;
        ListTag list = new ListTag();
        for (Tag t : all) {
            if (mixed && !(t instanceof CompoundTag)) {
                CompoundTag wrap = new CompoundTag();
                wrap.put("", t);
                list.add(wrap);
            } else {
                list.add(t);
            }
        }
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag tag = new CompoundTag();
        entries.forEach(tag::put);
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) {
            return DataResult.success(list.stream().map(t -> t instanceof CompoundTag c && c.size() == 1 && c.contains("") ? c.get("") : t));
        }
        if (input instanceof IntArrayTag a) return DataResult.success(Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        if (input instanceof LongArrayTag a) return DataResult.success(Arrays.stream(a.getAsLongArray()).mapToObj(LongTag::valueOf));
        if (input instanceof ByteArrayTag a) {
            byte[] bytes = a.getAsByteArray();
            return DataResult.success(java.util.stream.IntStream.range(0, bytes.length).mapToObj(i -> ByteTag.valueOf(bytes[i])));
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
        Map<String, Tag> map = new LinkedHashMap<>();
        c.getAllKeys().forEach(k -> map.put(k, c.get(k)));
        return DataResult.success(map);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
