package de.pelderix.plantations.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.pelderix.plantations.content.drying.DryingRackBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** A handful of the item waiting to dry, laid across the mesh. */
public class DryingRackRenderer implements BlockEntityRenderer<DryingRackBlockEntity> {

    /** Where the heap may show: the centre for a single bunch, otherwise the four outer spots. */
    private static final float[][] SPOTS = {
            {0.5f, 0.5f}, {0.3f, 0.3f}, {0.7f, 0.7f}, {0.7f, 0.3f}, {0.3f, 0.7f},
    };
    private static final float MESH_HEIGHT = 0.6f;

    private final ItemRenderer itemRenderer;

    public DryingRackRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(DryingRackBlockEntity rack, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        ItemStack stack = rack.getStack();
        if (stack.isEmpty()) {
            return;
        }
        // The bunches make the fill-up readable at a glance without a single text line.
        int bunches = Math.min(SPOTS.length - 1, 1 + (stack.getCount() - 1) / 16);
        for (int i = 0; i < bunches; i++) {
            // A single bunch sits in the centre. Several bunches use the outer spots and skip the
            // centre.
            float[] spot = SPOTS[bunches == 1 ? 0 : i + 1];
            poseStack.pushPose();
            // Each bunch is lifted a hair above the last so that overlapping ones don't flicker.
            poseStack.translate(spot[0], MESH_HEIGHT + i * 0.001f, spot[1]);
            poseStack.mulPose(Axis.XP.rotationDegrees(90));    // lay flat on the mesh
            // Turning each bunch by a further 37° keeps the heap from looking stamped.
            poseStack.mulPose(Axis.ZP.rotationDegrees(i * 37));
            poseStack.scale(0.45f, 0.45f, 0.45f);
            itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight, packedOverlay,
                    poseStack, buffer, rack.getLevel(), (int) rack.getBlockPos().asLong() + i);
            poseStack.popPose();
        }
    }
}
