// Stand-in for Minecraft's FriendlyByteBuf (the real one is not available here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

import javax.annotation.Nullable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** A byte buffer over another one (sharing its bytes) with the game's compound writes and reads. */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        VarInt.write(this, value);
        return this;
    }

    public int readVarInt() {
        return VarInt.read(this);
    }

    public FriendlyByteBuf writeVarLong(long value) {
        VarLong.write(this, value);
        return this;
    }

    public long readVarLong() {
        return VarLong.read(this);
    }

    public FriendlyByteBuf writeUtf(String s) {
        writeUtf(this, s);
        return this;
    }

    public String readUtf() {
        return readUtf(this);
    }

    /** A string as its UTF-8 byte count (VarInt) and bytes. */
    public static void writeUtf(ByteBuf buf, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readUtf(ByteBuf buf) {
        byte[] bytes = new byte[VarInt.read(buf)];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A compound in the binary NBT format, or a single 0 byte for null. */
    public static void writeNbt(ByteBuf buf, @Nullable CompoundTag tag) {
        if (tag == null) {
            buf.writeByte(0);
            return;
        }
        try {
            NbtIo.write(tag, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Nullable
    public static CompoundTag readNbt(ByteBuf buf) {
        if (buf.getByte(buf.readerIndex()) == 0) {
            buf.readByte();
            return null;
        }
        try {
            return NbtIo.read(new ByteBufInputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
