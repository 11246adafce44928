// Stand-in for NeoForge's ConfiguredModel (the real one is not available here).
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** A model as a block state uses it, turned by x and y (multiples of 90). */
public final class ConfiguredModel {
    public final ModelFile model;
    public final int rotationX;
    public final int rotationY;

    public ConfiguredModel(ModelFile model, int rotationX, int rotationY) {
        if (rotationX % 90 != 0 || rotationY % 90 != 0) {
            throw new IllegalArgumentException("Rotations must be multiples of 90: " + rotationX + ", " + rotationY);
        }
        this.model = model;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
    }

    public static Builder<?> builder() {
        return new Builder<>(models -> models, List.of());
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.getLocation().toString());
        if (rotationX != 0) {
            json.addProperty("x", rotationX);
        }
        if (rotationY != 0) {
            json.addProperty("y", rotationY);
        }
        return json;
    }

    /** Builds one or more models; {@link #addModel()} hands them on to the owner {@code T}. */
    public static class Builder<T> {
        private final Function<ConfiguredModel[], T> callback;
        private final List<ConfiguredModel> previous;
        private ModelFile model;
        private int rotationX;
        private int rotationY;

        Builder(Function<ConfiguredModel[], T> callback, List<ConfiguredModel> previous) {
            this.callback = callback;
            this.previous = previous;
        }

        public Builder<T> modelFile(ModelFile model) {
            this.model = model;
            return this;
        }

        public Builder<T> rotationX(int rotationX) {
            this.rotationX = rotationX;
            return this;
        }

        public Builder<T> rotationY(int rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public ConfiguredModel[] build() {
            List<ConfiguredModel> all = new ArrayList<>(previous);
            all.add(new ConfiguredModel(model, rotationX, rotationY));
            return all.toArray(ConfiguredModel[]::new);
        }

        /** Ends the models and gives them to the owner. */
        public T addModel() {
            return callback.apply(build());
        }
    }
}
