package de.pelderix.plantations.content.pest;

import de.pelderix.plantations.logic.pest.PestControl;
import de.pelderix.plantations.soil.SoilBlockEntity;
import de.pelderix.plantations.soil.SoilReadout;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * A pest control (ladybug jar, predatory mites, pesticide sprayer): used on a bed or a plant on
 * one, it applies the item's pest_control entry to the 3×3 beds around it. A jar is used up; a
 * sprayer takes one point of durability.
 */
public class PestControlItem extends Item {

    public PestControlItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        ItemStack stack = context.getItemInHand();
        PestControl control = Pests.control(stack.getItemHolder());
        // A click on the plant works on the bed it stands on.
        SoilBlockEntity clicked = SoilReadout.find(level, context.getClickedPos());
        if (control == null || clicked == null) {
            return InteractionResult.PASS;
        }
        BlockPos center = clicked.getBlockPos();
        if (!level.isClientSide) {
            long now = level.getGameTime();
            for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, 0, -1), center.offset(1, 0, 1))) {
                if (level.getBlockEntity(pos) instanceof SoilBlockEntity soil) {
                    soil.control(control, now);
                }
            }
            if (stack.isDamageableItem() && context.getPlayer() != null) {
                stack.hurtAndBreak(1, context.getPlayer(), LivingEntity.getSlotForHand(context.getHand()));
            } else {
                stack.shrink(1);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
