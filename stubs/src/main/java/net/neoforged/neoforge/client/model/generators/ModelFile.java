// Stand-in for NeoForge's ModelFile (the real one is not available here).
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** A model named by its location (e.g. plantations:block/press), written here or made by hand. */
public abstract class ModelFile {
    protected final ResourceLocation location;

    protected ModelFile(ResourceLocation location) {
        this.location = location;
    }

    protected abstract boolean exists();

    public ResourceLocation getLocation() {
        if (!exists()) {
            throw new IllegalStateException("Model at " + location + " does not exist");
        }
        return location;
    }

    /** A model taken on trust, not checked. */
    public static class UncheckedModelFile extends ModelFile {
        public UncheckedModelFile(ResourceLocation location) {
            super(location);
        }

        @Override
        protected boolean exists() {
            return true;
        }
    }

    /** A hand-made model that must exist (assets/&lt;ns&gt;/models/&lt;path&gt;.json), or one generated before. */
    public static class ExistingModelFile extends ModelFile {
        private final ExistingFileHelper existingHelper;

        public ExistingModelFile(ResourceLocation location, ExistingFileHelper existingHelper) {
            super(location);
            this.existingHelper = existingHelper;
            getLocation();
        }

        @Override
        protected boolean exists() {
            return existingHelper.exists(location.withPrefix("models/").withSuffix(".json"), PackOutput.Target.RESOURCE_PACK);
        }
    }
}
