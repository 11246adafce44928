/*
 * Draws the dealer entity with the game's villager model baked from the wandering trader layer,
 * and gives every dealer the game's wandering trader texture, so dealers look like wandering
 * traders.
 */
package de.pelderix.plantations.client;

import de.pelderix.plantations.blackmarket.DealerEntity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** The dealer, drawn as a wandering trader in the game's own villager model. */
public class DealerRenderer extends MobRenderer<DealerEntity, VillagerModel<DealerEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/wandering_trader.png");

    public DealerRenderer(EntityRendererProvider.Context context) {
        // 0.5F is the shadow radius under the entity.
        super(context, new VillagerModel<>(context.bakeLayer(ModelLayers.WANDERING_TRADER)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(DealerEntity dealer) {
        // The dealer argument is ignored: every dealer, in any state, gets the same texture.
        return TEXTURE;
    }
}
