// Stand-in for Mojang's VillagerModel (the real one is not available here).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The villager-shaped model, built from its baked root part; headless it holds no geometry. */
public class VillagerModel<T extends Entity> extends EntityModel<T> {
    public VillagerModel(ModelPart root) {}
}
