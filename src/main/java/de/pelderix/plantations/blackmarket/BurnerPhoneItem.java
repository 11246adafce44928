/*
 * Lets a player phone for a dealer. Using the item runs the call logic on the server only. The
 * call checks, in order, that the market is enabled, the reputation tier, heat and pending or
 * cooldown state, and stops at the first refusal with an action-bar message. Only a successful
 * call writes arrival and cooldown times into the player's market data, adds heat and posts chat
 * messages.
 */
package de.pelderix.plantations.blackmarket;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.logic.market.HeatModel;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The burner phone: call a dealer to come to you. Requires a minimum rep tier, adds heat,
 * and is on cooldown between calls.
 */
public class BurnerPhoneItem extends Item {

    /** Lowest rep tier at which a call is answered. */
    public static final int MIN_TIER = 1;
    /**
     * Delay bounds are in ticks: 600 ticks is 30 seconds and 1800 is 90 seconds.
     */
    private static final int MIN_DELAY = 20 * 30;
    private static final int MAX_DELAY = 20 * 90;
    /**
     * 20 × 60 × 20 = 24000 ticks.
     */
    private static final long COOLDOWN = 20 * 60 * 20; // one in-game day

    public BurnerPhoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player instanceof ServerPlayer sp) {
            call(sp);
            // This 40-tick item cooldown is set on every server use, even when the call is
            // refused.
            player.getCooldowns().addCooldown(this, 40); // no free button-mashing
        }
        level.playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_BIT.value(),
                SoundSource.PLAYERS, 0.5f, 1.6f);
        // Client gets SUCCESS so the arm swings; server gets CONSUME.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    private static void call(ServerPlayer player) {
        if (!MarketService.enabled()) {
            say(player, "market.plantations.result.disabled");
            return;
        }
        BlackMarketData data = MarketService.data(player);
        long now = MarketService.now(player.server);
        long day = MarketService.day(player.server);
        // Checks run before any state is written, so a refused call adds no heat and starts no
        // cooldown.
        if (data.tier() < MIN_TIER) {
            say(player, "message.plantations.phone.no_answer"); // rep too greasy even for this
            return;
        }
        boolean heatRule = PlantationsConfig.get(PlantationsConfig.MARKET_HEAT)
                != PlantationsConfig.HeatMode.OFF;
        if (heatRule && data.heat(day) > HeatModel.PHONE_REFUSAL) {
            say(player, "message.plantations.phone.too_hot"); // too much heat; nobody picks up
            return;
        }
        // Any positive dealerArrivesAt counts as a dealer already on the way, whatever the time.
        if (data.dealerArrivesAt > 0 || now < data.phoneReadyAt) {
            say(player, "message.plantations.phone.cooldown"); // already inbound / still on cooldown
            return;
        }
        // nextInt(1200) yields 0 to 1199, so with now = 1000 the dealer arrives between tick 1600
        // and tick 2799.
        data.dealerArrivesAt = now + MIN_DELAY + player.getRandom().nextInt(MAX_DELAY - MIN_DELAY);
        data.phoneReadyAt = now + COOLDOWN;
        MarketService.addHeat(player, data, HeatModel.PER_PHONE_CALL); // dialing a dealer leaves a trace
        Item hot = MarketService.hotProduct(player.serverLevel());
        player.displayClientMessage(Component.translatable("message.plantations.phone.on_the_way"), false);
        // AIR stands for no hot product, in which case only the on-the-way message is sent.
        if (hot != Items.AIR) {
            player.displayClientMessage(Component.translatable(
                    "message.plantations.phone.hot", hot.getDescription()).withStyle(ChatFormatting.GOLD), false);
        }
    }

    private static void say(ServerPlayer player, String key) {
        // The true flag puts the message in the action bar, not chat.
        player.displayClientMessage(Component.translatable(key), true);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip key is the item's description id plus ".tooltip".
        tooltip.add(Component.translatable(getDescriptionId() + ".tooltip").withStyle(ChatFormatting.GRAY));
    }
}
