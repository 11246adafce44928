// Stand-in for Minecraft's BiomeTags (the real one is not available here).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/** The vanilla biome tags the mod names. */
public final class BiomeTags {
    /**
     * Unlike Minecraft's class, which declares every vanilla biome tag, this stub declares only
     * these six.
     */
    public static final TagKey<Biome> IS_FOREST = tag("is_forest");
    public static final TagKey<Biome> IS_JUNGLE = tag("is_jungle");
    public static final TagKey<Biome> IS_NETHER = tag("is_nether");
    public static final TagKey<Biome> IS_OVERWORLD = tag("is_overworld");
    public static final TagKey<Biome> IS_SAVANNA = tag("is_savanna");
    public static final TagKey<Biome> IS_TAIGA = tag("is_taiga");

    private BiomeTags() {
    }

    public static TagKey<Biome> create(ResourceLocation id) {
        return TagKey.create(Registries.BIOME, id);
    }

    private static TagKey<Biome> tag(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }
}
