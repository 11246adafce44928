// Stand-in for NeoForge's ItemModelBuilder (the real one is not available here).
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An item model being generated; overrides swap in another model by item property values. */
public class ItemModelBuilder extends ModelBuilder<ItemModelBuilder> {
    private final List<OverrideBuilder> overrides = new ArrayList<>();

    public ItemModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) {
        super(outputLocation, existingFileHelper);
    }

    public OverrideBuilder override() {
        OverrideBuilder override = new OverrideBuilder();
        overrides.add(override);
        return override;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = super.toJson();
        if (!overrides.isEmpty()) {
            JsonArray array = new JsonArray();
            overrides.forEach(o -> array.add(o.toJson()));
            json.add("overrides", array);
        }
        return json;
    }

    /** Uses the model when every item property is at least its value. */
    public class OverrideBuilder {
        private ModelFile model;
        private final Map<ResourceLocation, Float> predicates = new LinkedHashMap<>();

        /**
         * This stub stores the model without checking it, so a missing model fails only when
         * toJson calls getLocation. NeoForge checks here that the model exists.
         */
        public OverrideBuilder model(ModelFile model) {
            this.model = model;
            return this;
        }

        public OverrideBuilder predicate(ResourceLocation property, float value) {
            predicates.put(property, value);
            return this;
        }

        public ItemModelBuilder end() {
            return ItemModelBuilder.this;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            JsonObject predicate = new JsonObject();
            predicates.forEach((k, v) -> predicate.addProperty(k.toString(), v));
            json.add("predicate", predicate);
            json.addProperty("model", model.getLocation().toString());
            return json;
        }
    }
}
