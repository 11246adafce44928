/*
 * Declares seven simple particle types for pest, disease, pollen, spore and latex visuals. Each is
 * a SimpleParticleType with no options, so spawning one needs only a position and velocity.
 * Registering the type alone draws nothing: a client-side provider has to be bound to each holder
 * for it to render.
 */
package de.pelderix.plantations.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModParticles {
    private ModParticles() {
    }

    /**
     * Ids follow plantations:<name>, and the client's particle definition and provider are matched
     * by that id.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "plantations");

    /** Pest infestation visuals. */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> APHIDS =
            PARTICLES.register("aphids", () -> new SimpleParticleType(false));

    /**
     * As with every entry here, false leaves overrideLimiter off, so these particles respect the
     * client's particle setting and distance limit instead of always spawning.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SPIDER_MITES =
            PARTICLES.register("spider_mites", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FUNGUS_GNAT =
            PARTICLES.register("fungus_gnat", () -> new SimpleParticleType(false));

    /** Disease visuals. */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> POWDERY_MILDEW =
            PARTICLES.register("powdery_mildew", () -> new SimpleParticleType(false));

    /** Pollen drift. */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> POLLEN =
            PARTICLES.register("pollen", () -> new SimpleParticleType(false));

    /** Spores. */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SPORE =
            PARTICLES.register("spore", () -> new SimpleParticleType(false));

    /** Dripping latex. */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> LATEX_DRIP =
            PARTICLES.register("latex_drip", () -> new SimpleParticleType(false));
}
