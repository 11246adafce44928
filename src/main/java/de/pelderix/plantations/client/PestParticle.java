/*
 * A single client particle class for pests that takes its whole behaviour from a Motion value
 * fixed at construction. The constructor sets lifetime, size, gravity and starting speed for that
 * motion. Afterwards, tick animates and jitters only flying particles. The nested Provider binds
 * one sprite set and one motion, so each registered particle type always spawns with the same
 * behaviour.
 */
package de.pelderix.plantations.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/** One particle type, three {@link Motion motions}: crawl (aphids, spider mites), fly (fungus gnat),
 *  drift (powdery mildew). */
public class PestParticle extends TextureSheetParticle {

    public enum Motion { CRAWL, FLY, DRIFT }

    private final SpriteSet sprites;
    private final Motion motion;

    protected PestParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites, Motion motion) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.motion = motion;
        this.hasPhysics = false;
        // Only drifting mildew sinks; crawling and flying particles get no gravity and no block
        // collision.
        this.gravity = motion == Motion.DRIFT ? 0.01f : 0f;
        // nextInt(20) yields 0 to 19, so a flyer lives 30 to 49 ticks, and the other motions live
        // 40 to 69 ticks.
        this.lifetime = motion == Motion.FLY ? 30 + this.random.nextInt(20) : 40 + this.random.nextInt(30);
        this.quadSize = motion == Motion.FLY ? 0.06f : 0.05f;
        // The random factor lies in [-0.5, 0.5), so flyers start with a horizontal speed of up to
        // ±0.02 per axis and the others up to ±0.002, which leaves them almost still.
        this.xd = (this.random.nextDouble() - 0.5) * (motion == Motion.FLY ? 0.04 : 0.004);
        this.yd = motion == Motion.FLY ? 0.01 : 0;
        this.zd = (this.random.nextDouble() - 0.5) * (motion == Motion.FLY ? 0.04 : 0.004);
        this.pickSprite(sprites);
        // Flyers drop the random sprite and start on the first frame, which matches the frame tick
        // shows at even ages.
        if (motion == Motion.FLY) this.setSprite(sprites.get(0, 1));
    }

    @Override
    public void tick() {
        super.tick();
        // The parent tick may already have removed the particle at the end of its lifetime, so the
        // sprite and velocity are left alone in that case.
        if (this.motion == Motion.FLY && !this.removed) {
            // Alternate between the first and last sprite every tick, and jitter the flight path.
            this.setSprite(this.sprites.get(this.age % 2, 1));
            // The random nudges add to the current velocity each tick, so the path wanders instead
            // of following a straight line.
            this.xd += (this.random.nextDouble() - 0.5) * 0.02;
            this.yd += (this.random.nextDouble() - 0.5) * 0.01;
            this.zd += (this.random.nextDouble() - 0.5) * 0.02;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    /**
     * The velocity arguments are ignored, because the constructor sets every starting speed from
     * the motion.
     */
    public record Provider(SpriteSet sprites, Motion motion) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z, double xd, double yd, double zd) {
            return new PestParticle(level, x, y, z, this.sprites, this.motion);
        }
    }
}
