// Stand-in for Mojang's TextureAtlasSprite (the real one is not available here).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A texture on an atlas, known by its id. */
public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
