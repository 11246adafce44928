package de.pelderix.plantations.soil;

import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.logic.soil.WeedModel;
import de.pelderix.plantations.plant.WeedCropBlock;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * The herbicide sprayer: used on a bed (or a plant on one), it kills the weeds on the 3×3 beds
 * around it and keeps them out for {@link WeedModel#HERBICIDE_TICKS}, at a cost to soil life.
 * One spray costs one point of durability.
 */
public class HerbicideItem extends Item {

    /** What one spray does to a bed's soil. */
    public static final Amendment SPRAY = new Amendment(0, 0, 0, 0, -WeedModel.HERBICIDE_LIFE_COST, 0, 0, 0);

    public HerbicideItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // A click on the plant works on the bed it stands on.
        SoilBlockEntity clicked = SoilReadout.find(level, context.getClickedPos());
        if (clicked == null) {
            return InteractionResult.PASS;
        }
        BlockPos center = clicked.getBlockPos();
        if (!level.isClientSide) {
            long until = level.getGameTime() + WeedModel.HERBICIDE_TICKS;
            for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, 0, -1), center.offset(1, 0, 1))) {
                if (level.getBlockEntity(pos) instanceof SoilBlockEntity bed) {
                    if (level.getBlockState(pos.above()).getBlock() instanceof WeedCropBlock) {
                        level.removeBlock(pos.above(), false);
                    }
                    bed.markWeedFree(until);
                    bed.apply(SPRAY);
                }
            }
            if (context.getPlayer() != null) {
                context.getItemInHand().hurtAndBreak(1, context.getPlayer(), LivingEntity.getSlotForHand(context.getHand()));
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable(getDescriptionId() + ".tooltip").withStyle(ChatFormatting.GRAY));
    }
}
