// Stand-in for Mojang's MobRenderer (the real one is not available here).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Mob;

/** Draws a mob with a model and a round shadow; headless nothing is drawn. */
public abstract class MobRenderer<T extends Mob, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
    }
}
