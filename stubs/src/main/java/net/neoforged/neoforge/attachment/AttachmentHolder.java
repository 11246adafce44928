// Stand-in for NeoForge's AttachmentHolder (the real one is not available here).
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import javax.annotation.Nullable;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The attachments of one holder in a map. Holders (Entity, BlockEntity, Level) extend this; the
 * serialized attachments are saved under their type's id by {@link #serializeAttachments} and
 * read back by {@link #deserializeAttachments}.
 */
public abstract class AttachmentHolder implements IAttachmentHolder {
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";

    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override
    public boolean hasData(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault(this));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public <T> T setData(AttachmentType<T> type, T data) {
        return (T) attachments.put(type, data);
    }

    /** The serialized attachments by type id, or null when there is none. */
    @Nullable
    public CompoundTag serializeAttachments(HolderLookup.Provider registries) {
        CompoundTag out = new CompoundTag();
        attachments.forEach((type, value) -> {
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            if (type.codec() != null && id != null) encode(type, value, registries).ifPresent(t -> out.put(id.toString(), t));
        });
        return out.isEmpty() ? null : out;
    }

    @SuppressWarnings("unchecked")
    private static <T> java.util.Optional<Tag> encode(AttachmentType<T> type, Object value, HolderLookup.Provider registries) {
        return ((Codec<T>) type.codec()).encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), (T) value).result();
    }

    /** Reads the attachments {@link #serializeAttachments} wrote (unknown ids are skipped). */
    public void deserializeAttachments(HolderLookup.Provider registries, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.tryParse(key));
            if (type != null && type.codec() != null) {
                type.codec().parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get(key)).result().ifPresent(v -> attachments.put(type, v));
            }
        }
    }

    /** Copies the copy-on-death attachments of another holder (a player respawning). */
    public void copyAttachmentsOnDeath(AttachmentHolder from) {
        from.attachments.forEach((type, value) -> {
            if (type.copyOnDeath()) attachments.put(type, value);
        });
    }
}
