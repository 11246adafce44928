// Stand-in for Mojang's Particle (the real one is not available here).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/**
 * A client-side particle: it moves by its speed each tick, gravity pulls the vertical speed down,
 * friction damps all three, and it is removed once its age reaches its lifetime.
 */
public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double x, y, z;
    protected double xd, yd, zd;
    protected int age, lifetime;
    protected float gravity;
    protected float friction = 0.98f;
    protected boolean hasPhysics = true;
    protected boolean onGround;
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.lifetime = 20;
    }

    public void tick() {
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= gravity;
        move(xd, yd, zd);
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    /** With physics on, a fall into a non-air block stops on its top and sets onGround. */
    protected void move(double dx, double dy, double dz) {
        x += dx;
        z += dz;
        if (hasPhysics && dy < 0 && !level.getBlockState(BlockPos.containing(x, y + dy, z)).isAir()) {
            y = Math.floor(y + dy) + 1;
            yd = 0;
            onGround = true;
        } else {
            y += dy;
            onGround = false;
        }
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public abstract ParticleRenderType getRenderType();
}
