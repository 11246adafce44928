package de.pelderix.plantations.content.freshness;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.Tags;

/**
 * An item that spoils over time, with its freshness shown in the tooltip.
 */
public class PerishableItem extends Item {

    /** Cold storage, not frozen storage: it slows, it does not stop. */
    public static final double COLD_SLOWDOWN = 0.5;

    public PerishableItem(Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs only on the server and only on ticks divisible by 20, so the client never rewrites
        // the stamp.
        if (level.isClientSide || level.getGameTime() % 20L != 0) return;
        // Once a second, carrying the item in a cold biome slows its spoilage.
        if (level.getBiome(entity.blockPosition()).is(Tags.Biomes.IS_COLD)) {
            // 20 matches the ticks since the last run. At 0.5 the stamp gains 10 ticks each
            // second, halving spoilage.
            Freshness.preserve(stack, 20L, COLD_SLOWDOWN, level.getGameTime());
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Unstamped stacks get no freshness line.
        if (!Freshness.isPerishable(stack)) return;
        double fresh = FreshnessClient.freshness(stack);
        // Above 0.66 is green and above 0.33 is yellow. For example, 0.5 is yellow.
        ChatFormatting colour = fresh > 0.66 ? ChatFormatting.GREEN
                : fresh > 0.33 ? ChatFormatting.YELLOW : ChatFormatting.RED;
        // Shown as a whole percent, so 0.75 shows 75.
        tooltip.add(Component.translatable("tooltip.plantations.freshness",
                Math.round(fresh * 100)).withStyle(colour));
    }
}
