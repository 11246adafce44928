/*
 * Makes the joint a held-use item: use starts using it at once, the game counts USE_TICKS ticks in
 * the horn-tooting pose, and finishUsingItem then takes one from the stack. The tooltip adds one
 * grey line from the item's description key plus ".tooltip".
 */
package de.pelderix.plantations.content.smoking;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A joint: hold right-click to smoke it. Finishing uses one up; its dose is applied by the
 * finish-using hook like any consumed item.
 */
public class JointItem extends Item {

    /** Ticks of holding right-click to smoke one. */
    public static final int USE_TICKS = 40;

    public JointItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // startUsingInstantly begins the use in this hand and returns a consume result, so no
        // other action runs on that click.
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return USE_TICKS;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.TOOT_HORN;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // consume shrinks the stack unless the entity is a creative player, and the same stack is
        // returned so the hand keeps the remainder.
        stack.consume(1, entity);
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable(getDescriptionId() + ".tooltip").withStyle(ChatFormatting.GRAY));
    }
}
