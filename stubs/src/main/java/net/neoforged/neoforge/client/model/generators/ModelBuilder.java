// Stand-in for NeoForge's ModelBuilder (the real one is not available here).
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/** A model being generated: parent, textures, render type and elements; written as model JSON. */
public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    @Nullable
    protected ModelFile parent;
    @Nullable
    protected String renderType;
    protected final Map<String, String> textures = new LinkedHashMap<>();
    protected final List<ElementBuilder> elements = new ArrayList<>();

    /** The helper is the one the provider checks existing files with (unused by builders here). */
    protected ModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) {
        super(outputLocation);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    @Override
    protected boolean exists() {
        return true;
    }

    public T parent(ModelFile parent) {
        parent.getLocation();
        this.parent = parent;
        return self();
    }

    /**
     * This stub stores the texture with no check. NeoForge's builder throws
     * IllegalArgumentException when the texture does not exist in any known resource pack.
     */
    public T texture(String key, ResourceLocation texture) {
        textures.put(key, texture.toString());
        return self();
    }

    /** The render type, e.g. "cutout" (minecraft:cutout). */
    public T renderType(String renderType) {
        this.renderType = ResourceLocation.parse(renderType).toString();
        return self();
    }

    public ElementBuilder element() {
        ElementBuilder element = new ElementBuilder();
        elements.add(element);
        return element;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (parent != null) {
            json.addProperty("parent", parent.getLocation().toString());
        }
        if (renderType != null) {
            json.addProperty("render_type", renderType);
        }
        if (!textures.isEmpty()) {
            JsonObject tex = new JsonObject();
            textures.forEach(tex::addProperty);
            json.add("textures", tex);
        }
        if (!elements.isEmpty()) {
            JsonArray array = new JsonArray();
            elements.forEach(e -> array.add(e.toJson()));
            json.add("elements", array);
        }
        return json;
    }

    private static JsonArray array(float... values) {
        JsonArray array = new JsonArray();
        for (float v : values) {
            array.add(v);
        }
        return array;
    }

    /** One cuboid of the model, with the faces it draws. */
    public class ElementBuilder {
        private float[] from = {0, 0, 0};
        private float[] to = {16, 16, 16};
        private final Map<Direction, FaceBuilder> faces = new LinkedHashMap<>();

        public ElementBuilder from(float x, float y, float z) {
            from = new float[] {x, y, z};
            return this;
        }

        public ElementBuilder to(float x, float y, float z) {
            to = new float[] {x, y, z};
            return this;
        }

        public FaceBuilder face(Direction direction) {
            return faces.computeIfAbsent(direction, d -> new FaceBuilder());
        }

        /** Makes all six faces and hands each to the action. */
        public ElementBuilder allFaces(BiConsumer<Direction, FaceBuilder> action) {
            for (Direction direction : Direction.values()) {
                action.accept(direction, face(direction));
            }
            return this;
        }

        public T end() {
            return self();
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.add("from", array(from));
            json.add("to", array(to));
            JsonObject faceJson = new JsonObject();
            faces.forEach((d, f) -> faceJson.add(d.getSerializedName(), f.toJson()));
            json.add("faces", faceJson);
            return json;
        }

        /** One face: its texture variable, UVs, cull side and light emission. */
        public class FaceBuilder {
            private String texture = "#missing";
            @Nullable
            private float[] uvs;
            @Nullable
            private Direction cullface;
            private int blockLight;
            private int skyLight;

            public FaceBuilder texture(String texture) {
                this.texture = texture;
                return this;
            }

            public FaceBuilder uvs(float u1, float v1, float u2, float v2) {
                uvs = new float[] {u1, v1, u2, v2};
                return this;
            }

            /** The side whose neighbour hides this face; null for none. */
            public FaceBuilder cullface(@Nullable Direction cullface) {
                this.cullface = cullface;
                return this;
            }

            /** The light the face shows whatever the light around it (0 to 15 each). */
            public FaceBuilder emissivity(int blockLight, int skyLight) {
                this.blockLight = blockLight;
                this.skyLight = skyLight;
                return this;
            }

            public ElementBuilder end() {
                return ElementBuilder.this;
            }

            JsonObject toJson() {
                JsonObject json = new JsonObject();
                json.addProperty("texture", texture);
                if (uvs != null) {
                    json.add("uv", array(uvs));
                }
                if (cullface != null) {
                    json.addProperty("cullface", cullface.getSerializedName());
                }
                if (blockLight > 0 || skyLight > 0) {
                    JsonObject data = new JsonObject();
                    data.addProperty("block_light", blockLight);
                    data.addProperty("sky_light", skyLight);
                    json.add("neoforge_data", data);
                }
                return json;
            }
        }
    }
}
