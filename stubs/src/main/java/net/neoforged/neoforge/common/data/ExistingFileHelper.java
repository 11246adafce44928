// Stand-in for NeoForge's ExistingFileHelper (the real one is not available here).
package net.neoforged.neoforge.common.data;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells a data provider whether a hand-made file it names exists: in the given resource folders
 * (the mod's src/main/resources), on the classpath, or among the files this run generated.
 * The game's own "minecraft" files are taken as present: the vanilla client pack is not here.
 */
public class ExistingFileHelper {
    private final List<Path> roots;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(List<Path> roots) {
        this.roots = List.copyOf(roots);
    }

    /** Whether {@code <assets|data>/<namespace>/<path>} exists; the path holds folder and extension. */
    public boolean exists(ResourceLocation loc, PackOutput.Target target) {
        String path = file(loc, target);
        return loc.getNamespace().equals("minecraft") || generated.contains(path)
                || roots.stream().anyMatch(r -> Files.exists(r.resolve(path)))
                || ExistingFileHelper.class.getClassLoader().getResource(path) != null;
    }

    /** Counts a file this run generates as existing. */
    public void trackGenerated(ResourceLocation loc, PackOutput.Target target) {
        generated.add(file(loc, target));
    }

    private static String file(ResourceLocation loc, PackOutput.Target target) {
        return (target == PackOutput.Target.DATA_PACK ? "data/" : "assets/") + loc.getNamespace() + "/" + loc.getPath();
    }
}
