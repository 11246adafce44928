// Stand-in for Mojang's PostChain (the real one is not available here).
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceProvider;

/**
 * A post-processing chain loaded from its JSON file as the game reads it: the named "targets"
 * beside {@code minecraft:main}, and "passes", each a program ("name", found as
 * {@code shaders/program/<name>.json}) drawn from "intarget" into "outtarget". Headless no pass
 * draws: the chain keeps its size and the uniforms set on it.
 */
public class PostChain implements AutoCloseable {
    private static final String MAIN = "minecraft:main";

    private final ResourceLocation id;
    private final Set<String> targets = new HashSet<>(Set.of(MAIN));
    private final Map<String, Float> uniforms = new HashMap<>();
    private int width, height;

    public PostChain(TextureManager textures, ResourceProvider resources, RenderTarget target, ResourceLocation id)
            throws IOException {
        this.id = id;
        this.width = target.width;
        this.height = target.height;
        JsonObject chain = read(resources, id);
        try {
            if (chain.has("targets")) {
                for (JsonElement name : chain.getAsJsonArray("targets")) {
                    targets.add(name.getAsString());
                }
            }
            for (JsonElement element : chain.getAsJsonArray("passes")) {
                JsonObject pass = element.getAsJsonObject();
                for (String side : List.of("intarget", "outtarget")) {
                    String name = pass.get(side).getAsString();
                    if (!targets.contains(name)) throw new IOException(id + ": target '" + name + "' does not exist");
                }
                ResourceLocation program = ResourceLocation.parse(pass.get("name").getAsString());
                read(resources, program.withPath("shaders/program/" + program.getPath() + ".json"));
            }
        } catch (RuntimeException e) {
            throw new IOException(id + ": " + e.getMessage(), e);
        }
    }

    private static JsonObject read(ResourceProvider resources, ResourceLocation file) throws IOException {
        Resource resource = resources.getResource(file).orElseThrow(() -> new FileNotFoundException(file.toString()));
        try (Reader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    /**
     * Only records the size; the game's PostChain also resizes its render targets.
     */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Only stores the value; the game's PostChain sets it on the shader of each pass.
     */
    public void setUniform(String name, float value) {
        uniforms.put(name, value);
    }

    public Map<String, Float> uniforms() {
        return uniforms;
    }

    /**
     * Empty here, so nothing is drawn; the game's PostChain draws each pass in order.
     */
    public void process(float partialTick) {}

    /**
     * Frees nothing, unlike the game's PostChain, which closes its passes and targets.
     */
    @Override
    public void close() {}

    @Override
    public String toString() {
        return id + " " + width + "x" + height;
    }
}
