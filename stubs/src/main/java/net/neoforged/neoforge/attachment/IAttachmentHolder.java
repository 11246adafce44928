// Stand-in for NeoForge's IAttachmentHolder (the real one is not available here).
package net.neoforged.neoforge.attachment;

import javax.annotation.Nullable;
import java.util.function.Supplier;

/** Something that carries attachments, read by type (or by a holder of the type, e.g. a DeferredHolder). */
public interface IAttachmentHolder {
    boolean hasData(AttachmentType<?> type);

    /** The value, made from the type's default (and stored) when absent. */
    <T> T getData(AttachmentType<T> type);

    /** Stores the value and returns the previous one, or null. */
    @Nullable
    <T> T setData(AttachmentType<T> type, T data);

    default boolean hasData(Supplier<? extends AttachmentType<?>> type) {
        return hasData(type.get());
    }

    default <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    @Nullable
    default <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return setData(type.get(), data);
    }
}
