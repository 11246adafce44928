/*
 * An item that reports on the soil it is used on. It finds the column through SoilReadout.find.
 * The full flag chooses between the chat report and the actionbar meter, and also picks the sound.
 * Messages are sent only on the server, while the sound and the success result come on both sides.
 */
package de.pelderix.plantations.soil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Reads out the soil it is used on: the full report in chat, or pH and
 * salinity on the actionbar.
 */
public class SoilToolItem extends Item {

	/**
	 * Set once per item instance, so one class serves both the report tool and the meter.
	 */
	private final boolean full;

	public SoilToolItem(Properties properties, boolean full) {
		super(properties);
		this.full = full;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		SoilBlockEntity soil = SoilReadout.find(context.getLevel(), context.getClickedPos());
		Player player = context.getPlayer();
		// Without a soil column or a player to show the reading to, the use passes to other
		// handlers.
		if (soil == null || player == null)
			return InteractionResult.PASS;
		// Only the server builds the readout, where soil() also advances the model, so the player
		// gets no duplicate client message.
		if (!context.getLevel().isClientSide) {
			if (full)
				SoilReadout.full(soil).forEach(line -> player.displayClientMessage(line, false));
			else
				player.displayClientMessage(SoilReadout.meter(soil), true);
		}
		// Passing the player means the client plays the sound for the user and the server plays it
		// for everyone else nearby.
		context.getLevel().playSound(player, context.getClickedPos(),
				full ? SoundEvents.ROOTED_DIRT_HIT : SoundEvents.UI_BUTTON_CLICK.value(),
				SoundSource.PLAYERS, 0.6f, 1.4f);
		// Succeeds on the client, which swings the hand, and consumes on the server.
		return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.translatable(getDescriptionId() + ".tooltip").withStyle(ChatFormatting.GRAY));
	}

}
