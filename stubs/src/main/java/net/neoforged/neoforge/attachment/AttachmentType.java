// Stand-in for NeoForge's AttachmentType (the real one is not available here).
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import javax.annotation.Nullable;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A kind of data attached to a holder (an entity, a block entity, a level), made on first read from
 * the default; serialized ones are saved with their holder, copyOnDeath ones follow a player's respawn.
 */
public final class AttachmentType<T> {
    private final Function<IAttachmentHolder, T> defaultValue;
    @Nullable
    private final Codec<T> codec;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.codec = builder.codec;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(holder -> defaultValue.get());
    }

    public static <T> Builder<T> builder(Function<IAttachmentHolder, T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public T createDefault(IAttachmentHolder holder) {
        return defaultValue.apply(holder);
    }

    /** The codec it is saved with, or null if it is not saved. */
    @Nullable
    public Codec<T> codec() {
        return codec;
    }

    public boolean copyOnDeath() {
        return copyOnDeath;
    }

    public static final class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValue;
        @Nullable
        private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Function<IAttachmentHolder, T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> copyOnDeath() {
            if (codec == null) throw new IllegalStateException("copyOnDeath needs a serializer");
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
