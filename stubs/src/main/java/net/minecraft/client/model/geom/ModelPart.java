// Stand-in for Mojang's ModelPart (the real one is not available here).
package net.minecraft.client.model.geom;

/** A baked model part; headless it only remembers the layer it was baked from. */
public final class ModelPart {
    private final ModelLayerLocation layer;

    public ModelPart(ModelLayerLocation layer) {
        this.layer = layer;
    }

    @Override
    public String toString() {
        return layer.toString();
    }
}
