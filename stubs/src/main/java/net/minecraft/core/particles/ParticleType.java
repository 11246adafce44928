// Stand-in for Minecraft's ParticleType (the real one is not available here).
package net.minecraft.core.particles;

/** A kind of particle; the stand-in draws none. */
public abstract class ParticleType<T extends ParticleOptions> {
    /** The flag (may this particle exceed the particle limit) only matters for rendering, which the stand-in does not do. */
    protected ParticleType(boolean overrideLimiter) {
    }

}
