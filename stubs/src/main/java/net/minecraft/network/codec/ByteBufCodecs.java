// Stand-in for Minecraft's ByteBufCodecs (the real one is not available here).
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.VarInt;
import net.minecraft.network.VarLong;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** Stream codecs of the basic types and combinators. */
public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(VarLong::write, VarLong::read);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    /**
     * No length limit is applied here, unlike the game's STRING_UTF8, which fails on strings over
     * 32767 characters.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf);

    /** Writes the value as binary NBT made by the codec. */
    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        // The encoded tag is wrapped in a compound under "v" and written with NbtIo, while the
        // game writes the tag alone, so only this stub can read these bytes.
        return StreamCodec.of((buf, v) -> {
            CompoundTag wrap = new CompoundTag();
            wrap.put("v", codec.encodeStart(NbtOps.INSTANCE, v).getOrThrow(e -> new IllegalArgumentException("Can't encode " + v + ": " + e)));
            FriendlyByteBuf.writeNbt(buf, wrap);
        }, buf -> {
            Tag tag = FriendlyByteBuf.readNbt(buf).get("v");
            return codec.parse(NbtOps.INSTANCE, tag).getOrThrow(e -> new IllegalArgumentException("Can't decode " + tag + ": " + e));
        });
    }

    /** Like {@link #fromCodec}, with the buffer's registries known to the codec. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        return StreamCodec.of((buf, v) -> {
            CompoundTag wrap = new CompoundTag();
            wrap.put("v", codec.encodeStart(buf.registryAccess().createSerializationContext(NbtOps.INSTANCE), v)
                    .getOrThrow(e -> new IllegalArgumentException("Can't encode " + v + ": " + e)));
            FriendlyByteBuf.writeNbt(buf, wrap);
        }, buf -> {
            Tag tag = FriendlyByteBuf.readNbt(buf).get("v");
            return codec.parse(buf.registryAccess().createSerializationContext(NbtOps.INSTANCE), tag)
                    .getOrThrow(e -> new IllegalArgumentException("Can't decode " + tag + ": " + e));
        });
    }

    /** A presence flag, then the value if present. */
    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((buf, o) -> {
            buf.writeBoolean(o.isPresent());
            o.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    /** A count, then the elements. */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            VarInt.write(buf, list.size());
            list.forEach(v -> codec.encode(buf, v));
        }, buf -> {
            int n = VarInt.read(buf);
            List<V> list = new ArrayList<>(n);
            for (int i = 0; i < n; i++) list.add(codec.decode(buf));
            return list;
        });
    }

    /** A registered holder by its id, looked up in the buffer's registries. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> registry) {
        // The entry goes as its location string, while the game sends its numeric registry id as a
        // VarInt.
        return StreamCodec.of((buf, h) -> FriendlyByteBuf.writeUtf(buf, h.unwrapKey()
                        .orElseThrow(() -> new IllegalArgumentException("Can't send an unregistered entry of " + registry.location())).location().toString()),
                buf -> buf.registryAccess().registryOrThrow(registry).getHolderOrThrow(ResourceKey.create(registry, ResourceLocation.parse(FriendlyByteBuf.readUtf(buf)))));
    }
}
