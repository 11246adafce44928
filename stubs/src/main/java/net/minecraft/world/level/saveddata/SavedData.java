// Stand-in for the game's SavedData (the real one is not available here).
package net.minecraft.world.level.saveddata;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.zip.GZIPOutputStream;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

/** Data a level keeps by name; saved when dirty. */
public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

    /** Writes the data under {@code data} to the file, gzipped NBT, when it is dirty; then it is clean. */
    public void save(File file, HolderLookup.Provider registries) {
        if (!isDirty()) return;
        CompoundTag tag = new CompoundTag();
        tag.put("data", save(new CompoundTag(), registries));
        try {
            Files.createDirectories(file.toPath().getParent());
            try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file.toPath())))) {
                NbtIo.write(tag, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        setDirty(false);
    }

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    /** Makes fresh data, or reads it from a saved tag. */
    public record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer) {
    }
}
