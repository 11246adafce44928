// Stand-in for Minecraft's ParticleOptions (the real one is not available here).
package net.minecraft.core.particles;

/** A particle to show: its type plus any options. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
