package de.pelderix.plantations.content.smoking;

import de.pelderix.plantations.registry.ModTags;
import de.pelderix.plantations.substance.Substances;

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
 * The pipe: hold right-click to smoke one smokable item from the other hand, or else from the
 * inventory. Each smoke applies that item's dose and costs the pipe one point of durability.
 */
public class PipeItem extends Item {

    /** Ticks of holding right-click to smoke a bowl. */
    public static final int USE_TICKS = 32;

    public PipeItem(Properties properties) {
        super(properties);
    }

    /** The item to smoke: the other hand's if smokable, else the first smokable in the inventory. */
    private static ItemStack bowl(Player player, InteractionHand hand) {
        ItemStack other = player.getItemInHand(hand == InteractionHand.MAIN_HAND
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        if (other.is(ModTags.SMOKABLE)) {
            return other;
        }
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(ModTags.SMOKABLE)) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (bowl(player, hand).isEmpty()) {
            player.displayClientMessage(Component.translatable(getDescriptionId() + ".empty"), true);
            return InteractionResultHolder.fail(player.getItemInHand(hand));
        }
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
        if (!(entity instanceof Player player)) {
            return stack;
        }
        InteractionHand hand = player.getItemInHand(InteractionHand.OFF_HAND) == stack
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack bowl = bowl(player, hand);
        if (bowl.isEmpty()) {
            return stack;
        }
        // The dose is read from the stack before one item is used up.
        Substances.consume(player, bowl);
        bowl.consume(1, player);
        stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable(getDescriptionId() + ".tooltip").withStyle(ChatFormatting.GRAY));
    }
}
