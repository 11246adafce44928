// Stand-in for Mojang's ParticleRenderType (the real one is not available here).
package net.minecraft.client.particle;

/** How a particle is drawn; headless only its identity matters. */
public interface ParticleRenderType {
    ParticleRenderType PARTICLE_SHEET_OPAQUE = new ParticleRenderType() {
        @Override
        public String toString() {
            return "PARTICLE_SHEET_OPAQUE";
        }
    };
}
