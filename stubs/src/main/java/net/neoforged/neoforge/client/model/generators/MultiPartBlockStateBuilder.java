// Stand-in for NeoForge's MultiPartBlockStateBuilder (the real one is not available here).
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A block state file of parts: {"multipart": [{"apply": model or [models], "when": {"prop": "a|b"}}]}.
 * Every part whose conditions the state meets is drawn; a part without conditions always.
 */
public class MultiPartBlockStateBuilder {
    private final List<PartBuilder> parts = new ArrayList<>();

    /** Starts a part: give its models, then {@code addModel()}, conditions and {@code end()}. */
    public ConfiguredModel.Builder<PartBuilder> part() {
        return new ConfiguredModel.Builder<>(PartBuilder::new, List.of());
    }

    JsonObject toJson() {
        JsonArray array = new JsonArray();
        parts.forEach(p -> array.add(p.toJson()));
        JsonObject json = new JsonObject();
        json.add("multipart", array);
        return json;
    }

    /** One part: its models and the property values it shows for. */
    public class PartBuilder {
        private final ConfiguredModel[] models;
        private final Map<String, String> conditions = new LinkedHashMap<>();

        PartBuilder(ConfiguredModel[] models) {
            this.models = models;
        }

        /** Shows the part only while the property has one of the values. */
        @SafeVarargs
        public final <T extends Comparable<T>> PartBuilder condition(Property<T> property, T... values) {
            conditions.put(property.getName(), Arrays.stream(values).map(property::getName).collect(Collectors.joining("|")));
            return this;
        }

        public MultiPartBlockStateBuilder end() {
            parts.add(this);
            return MultiPartBlockStateBuilder.this;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            if (models.length == 1) {
                json.add("apply", models[0].toJson());
            } else {
                JsonArray array = new JsonArray();
                Arrays.stream(models).forEach(m -> array.add(m.toJson()));
                json.add("apply", array);
            }
            if (!conditions.isEmpty()) {
                JsonObject when = new JsonObject();
                conditions.forEach(when::addProperty);
                json.add("when", when);
            }
            return json;
        }
    }
}
