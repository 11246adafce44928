// Stand-in for Mojang's PostChain (the real one is not available here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/**
 * A post-processing chain loaded from its JSON file. Headless no pass runs: the chain checks that
 * its file exists and keeps its size and uniforms.
 */
public class PostChain implements AutoCloseable {
    private final ResourceLocation id;
    private final Map<String, Float> uniforms = new HashMap<>();
    private int width, height;

    public PostChain(TextureManager textures, ResourceProvider resources, RenderTarget target, ResourceLocation id)
            throws FileNotFoundException {
        if (resources.getResource(id).isEmpty()) throw new FileNotFoundException(id.toString());
        this.id = id;
        this.width = target.width;
        this.height = target.height;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setUniform(String name, float value) {
        uniforms.put(name, value);
    }

    public Map<String, Float> uniforms() {
        return uniforms;
    }

    public void process(float partialTick) {}

    @Override
    public void close() {}

    @Override
    public String toString() {
        return id + " " + width + "x" + height;
    }
}
