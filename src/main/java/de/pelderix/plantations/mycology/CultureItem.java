/*
 * Gives agar plates and spawn jars their culture behaviour. The culture is read from a stack data
 * component, and state() sorts it into one of four numeric codes from the start tick and this
 * item's colonisation time. The tooltip picks its text by that code using the client game time.
 * use() hands a main-hand use to Inoculation with still air off and succeeds only when an
 * inoculation took place.
 */
package de.pelderix.plantations.mycology;

import de.pelderix.plantations.content.freshness.FreshnessClient;
import de.pelderix.plantations.registry.ModComponents;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * An item that can hold a {@link Culture}, such as an agar plate or a grain spawn jar. Whether the
 * culture is still growing, colonised or contaminated is derived from its start tick and this item's
 * colonisation time.
 */
public class CultureItem extends Item {

    /**
     * Ticks a culture on this item needs to reach full progress; fixed per item instance and
     * passed to Culture.progress.
     */
    private final long colonisationTicks;

    public CultureItem(Properties properties, long colonisationTicks) {
        super(properties);
        this.colonisationTicks = colonisationTicks;
    }

    public long colonisationTicks() {
        return colonisationTicks;
    }

    /**
     * Null when the stack has no culture component. Static so that Inoculation and MonotubBlock
     * can read a culture from any stack.
     */
    @Nullable
    public static Culture culture(ItemStack stack) {
        return stack.get(ModComponents.CULTURE.get());
    }

    /** 0 = no culture / 1 = growing / 2 = colonised / 3 = contaminated. */
    public int state(ItemStack stack, long now) {
        Culture culture = culture(stack);
        if (culture == null) {
            return 0;
        }
        // Checked before contamination, so a contaminated culture still reads as growing (1) until
        // its time is up.
        if (!culture.isDone(now, colonisationTicks)) {
            return 1;
        }
        return culture.contaminated() ? 3 : 2;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // An off-hand use never inoculates. Passing false for still air means a successful
        // server-side inoculation shows the open-air message; a failed one returns pass so normal
        // item use goes on.
        if (hand == InteractionHand.MAIN_HAND && Inoculation.inoculate(level, player, false)) {
            return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
        }
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        Culture culture = culture(stack);
        if (culture == null) {
            // With no culture, the sterile component alone decides whether the empty item reads as
            // sterile or unsterile.
            boolean sterile = stack.has(ModComponents.STERILE.get());
            tooltip.add(Component.translatable(sterile
                    ? "mycology.plantations.sterile" : "mycology.plantations.unsterile")
                    .withStyle(sterile ? ChatFormatting.AQUA : ChatFormatting.GRAY));
            return;
        }
        tooltip.add(culture.species().displayName().copy().withStyle(ChatFormatting.DARK_PURPLE));

        long now = FreshnessClient.gameTime();
        switch (state(stack, now)) {
            case 1 -> {
                // Progress is rounded to a whole percent, e.g. 0.456 shows as 46.
                long percent = Math.round(culture.progress(now, colonisationTicks) * 100);
                tooltip.add(Component.translatable("mycology.plantations.colonising", percent)
                        .withStyle(ChatFormatting.GRAY));
            }
            case 2 -> tooltip.add(Component.translatable("mycology.plantations.colonised")
                    .withStyle(ChatFormatting.GREEN));
            // Covers code 3; code 0 cannot reach here because a missing culture returned above.
            default -> tooltip.add(Component.translatable("mycology.plantations.contaminated")
                    .withStyle(ChatFormatting.RED));
        }
    }
}
