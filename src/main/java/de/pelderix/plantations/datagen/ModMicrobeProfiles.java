/*
 * Seeds the MicrobeProfile datapack registry at bootstrap, with one entry per biome tag that pairs
 * the tag's holder set with a priority and an Amendment bonus. profiles() resolves each tag
 * through the bootstrap biome lookup and registers it via profile() under the mod namespace. A
 * biome can fall under several tags, such as a forest that is also in the overworld tag, so more
 * than one profile with a different priority can cover it.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.content.imo.MicrobeProfile;
import de.pelderix.plantations.logic.soil.Amendment;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.Tags;

/** Datapack-registry seed data for subsoil microbe profiles. */
public final class ModMicrobeProfiles {

    private ModMicrobeProfiles() {}

    private static void profile(BootstrapContext<MicrobeProfile> ctx, HolderGetter<Biome> biomes,
            String path, TagKey<Biome> biomeTag, int priority, Amendment bonus) {
        // The path becomes the registry key, so each call needs a distinct path; getOrThrow fails
        // generation if the biome tag is absent.
        ctx.register(ResourceKey.create(MicrobeProfile.REGISTRY, Plantations.id(path)),
                new MicrobeProfile(biomes.getOrThrow(biomeTag), priority, bonus));
    }

    /**
     * One profile per vanilla biome family, plus an overworld-wide baseline
     * with the lowest priority.
     */
    public static void profiles(BootstrapContext<MicrobeProfile> ctx) {
        // Resolved once here and passed to every profile() call so tags are looked up against the
        // same bootstrap context.
        HolderGetter<Biome> biomes = ctx.lookup(Registries.BIOME);

        // Forests.
        profile(ctx, biomes, "forest", BiomeTags.IS_FOREST, 10,
                new Amendment(0, 0, 0, 2, 6, 0, 0, 0));

        // Jungle.
        profile(ctx, biomes, "jungle", BiomeTags.IS_JUNGLE, 10,
                new Amendment(3, 0, 0, 0, 3, 0, 0, 0));

        // Taiga.
        profile(ctx, biomes, "taiga", BiomeTags.IS_TAIGA, 10,
                new Amendment(0, 0, 2, 1, 3, 0, -0.2, 0));

        // Swamp.
        profile(ctx, biomes, "swamp", Tags.Biomes.IS_SWAMP, 10,
                new Amendment(2, 0, 0, 2, 3, 0, 0, 5));

        // Savanna.
        profile(ctx, biomes, "savanna", BiomeTags.IS_SAVANNA, 10,
                new Amendment(0, 3, 0, 0, 3, 0, 0, 0));

        // Plains family.
        profile(ctx, biomes, "meadow", Tags.Biomes.IS_PLAINS, 5,
                new Amendment(1, 1, 1, 0, 3, 0, 0, 0));

        // Every overworld biome gets the minimal baseline.
        profile(ctx, biomes, "wild", BiomeTags.IS_OVERWORLD, 0,
                new Amendment(0, 0, 0, 0, 2, 0, 0, 0));
    }
}
