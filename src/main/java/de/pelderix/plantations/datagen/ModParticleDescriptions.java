/*
 * Writes particle description files that map each particle type to textures under the mod
 * namespace. Every type gets a single texture through sprite(), except the fungus gnat, whose
 * spriteSet spans two frames.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.registry.ModParticles;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.ParticleDescriptionProvider;

/** Particle JSONs for the texture-sheet particles. */
public class ModParticleDescriptions extends ParticleDescriptionProvider {

    /**
     * The file helper lets the provider check that the referenced textures exist.
     */
    public ModParticleDescriptions(PackOutput output, ExistingFileHelper fileHelper) {
        super(output, fileHelper);
    }

    @Override
    protected void addDescriptions() {
        // Each texture id has the same path as the particle's name, so renaming a texture means
        // changing the id here too.
        this.sprite(ModParticles.APHIDS.get(), Plantations.id("aphids"));
        this.sprite(ModParticles.SPIDER_MITES.get(), Plantations.id("spider_mites"));
        this.sprite(ModParticles.POWDERY_MILDEW.get(), Plantations.id("powdery_mildew"));
        // fungus gnats use a two-frame sprite set
        this.spriteSet(ModParticles.FUNGUS_GNAT.get(), Plantations.id("fungus_gnat"), 2, false);
        this.sprite(ModParticles.POLLEN.get(), Plantations.id("pollen"));
        this.sprite(ModParticles.SPORE.get(), Plantations.id("spore"));
        this.sprite(ModParticles.LATEX_DRIP.get(), Plantations.id("latex_drip"));
    }
}
