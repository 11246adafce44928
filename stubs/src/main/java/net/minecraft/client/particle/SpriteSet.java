// Stand-in for Mojang's SpriteSet (the real one is not available here).
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/** The sprites a particle type may show. */
public interface SpriteSet {
    /** The sprite for an age out of a lifetime: the first at age 0, the last at the end. */
    TextureAtlasSprite get(int age, int lifetime);

    TextureAtlasSprite get(RandomSource random);
}
