/*
 * A client particle for effects that come from the plant itself, with the behaviour picked by a
 * Motion value. The constructor's switch sets lifetime, size, gravity, speed and collision for
 * each motion. Only DRIP changes later: tick switches its gravity on after a delay and removes it
 * on landing. Provider ties one sprite set to one motion, so a registered particle type always
 * behaves the same way.
 */
package de.pelderix.plantations.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/** The plant's own particles: pollen, spores and latex drips.
 *  One type, behaviour chosen by {@link Motion} like {@link PestParticle}. */
public class PlantParticle extends TextureSheetParticle {

    public enum Motion { POLLEN, SPORE, DRIP }

    private final Motion motion;

    protected PlantParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites, Motion motion) {
        super(level, x, y, z);
        this.motion = motion;
        this.pickSprite(sprites);
        switch (motion) {
            case POLLEN -> {
                // Pollen lasts 60 to 99 ticks and starts rising at 0.004 to 0.01 per tick. Its
                // small gravity slowly overcomes that lift, so it floats up and then sinks.
                this.lifetime = 60 + this.random.nextInt(40);
                this.quadSize = 0.06f;
                this.gravity = 0.002f;
                this.xd = (this.random.nextDouble() - 0.5) * 0.02;
                this.yd = 0.004 + this.random.nextDouble() * 0.006;
                this.zd = (this.random.nextDouble() - 0.5) * 0.02;
                this.hasPhysics = false;
            }
            case SPORE -> {
                // Spores last 40 to 69 ticks and burst upward at 0.02 to 0.04 per tick.
                this.lifetime = 40 + this.random.nextInt(30);
                this.quadSize = 0.08f;
                this.gravity = 0f;
                this.xd = (this.random.nextDouble() - 0.5) * 0.03;
                this.yd = 0.02 + this.random.nextDouble() * 0.02;
                this.zd = (this.random.nextDouble() - 0.5) * 0.03;
                // The 0.9 friction scales the velocity every tick, so the spore's upward burst
                // dies away quickly.
                this.friction = 0.9f;
                this.hasPhysics = false;
            }
            // The drop hangs still at first; tick() lets it fall and removes it on landing.
            case DRIP -> {
                this.lifetime = 40;
                this.quadSize = 0.06f;
                this.gravity = 0f;
                this.xd = 0;
                this.yd = 0;
                this.zd = 0;
                // Collision is enabled only for drops, because tick needs onGround to detect the
                // landing.
                this.hasPhysics = true;
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        // The drop hangs for its first 15 ticks, then gravity of 0.06 takes over. Within the
        // 40-tick lifetime, a drop that never lands is still removed at the end.
        if (this.motion == Motion.DRIP && this.age == 15) this.gravity = 0.06f;
        // Checked after the parent tick has moved the particle, so the drop disappears on the same
        // tick it touches a block.
        if (this.motion == Motion.DRIP && this.onGround) this.remove();
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    public record Provider(SpriteSet sprites, Motion motion) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z, double xd, double yd, double zd) {
            // The spawn velocity arguments are discarded, because the motion alone decides the
            // starting speed.
            return new PlantParticle(level, x, y, z, this.sprites, this.motion);
        }
    }
}
