/*
 * Drives the black market screen end to end on a started client. A dealer is spawned two blocks
 * from the player, who gets sixteen dried buds, and interacting with the dealer must open the
 * screen with a state payload. Rendering into GuiGraphics records what was drawn, so the test can
 * look for the offers' items by registry key. The buds are then moved into the sell slot by mouse
 * clicks, the client ticks, the sell button is pressed, and the slot, the inventory's cash and the
 * screen's cash are checked against each other.
 */
package de.pelderix.plantations.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.plantations.blackmarket.BlackMarketMenu;
import de.pelderix.plantations.blackmarket.Currency;
import de.pelderix.plantations.blackmarket.DealerEntity;
import de.pelderix.plantations.blackmarket.MarketStatePayload;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/**
 * The mod started as a client beside its server: a player trading with a dealer gets the black
 * market screen showing the offers of the state payload, and its sell button sells the stack in
 * the sell slot for cash in the inventory.
 */
class BlackMarketScreenTest {

    @Test
    void dealerScreenShowsOffersAndSells() {
        ServerPlayer player = Main.start();
        Minecraft minecraft = Minecraft.getInstance();
        DealerEntity dealer = ModMarket.DEALER.get().create(player.level());
        dealer.moveTo(player.getX() + 2, player.getY(), player.getZ());
        player.level().addFreshEntity(dealer);
        player.getInventory().add(new ItemStack(ModItems.DRIED_CANNABIS_BUD.get(), 16));
        // Cash before the sale, compared at the end to show the sale paid into the inventory.
        long cash = Currency.inventoryValue(player);

        dealer.interact(player, InteractionHand.MAIN_HAND);
        BlackMarketScreen screen = assertInstanceOf(BlackMarketScreen.class, minecraft.screen);
        BlackMarketMenu menu = screen.getMenu();
        MarketStatePayload state = menu.state;
        assertNotNull(state, "no market state reached the screen");
        assertFalse(state.offers().isEmpty(), "no offers");
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        List<String> items = graphics.drawn().stream().filter(d -> d.kind().equals("item")).map(GuiGraphics.Drawn::what).toList();
        // Only the first six offers are checked, each by its item's registry key among the drawn
        // item names.
        state.offers().stream().limit(6).forEach(offer -> assertTrue(items.contains(BuiltInRegistries.ITEM.getKey(offer.stack().getItem()).toString()),
                () -> "offer not shown: " + offer.stack()));

        // Carry the buds from the inventory into the sell slot, let the screen tick, press SELL.
        Slot buds = menu.slots.stream().filter(s -> s.getItem().is(ModItems.DRIED_CANNABIS_BUD.get())).findFirst().orElseThrow();
        // Slot positions are relative to the GUI's left and top, and adding 8 hits the middle of a
        // 16-pixel slot. The first click picks the buds up, the second puts all sixteen down in
        // the sell slot.
        click(screen, screen.getGuiLeft() + buds.x + 8, screen.getGuiTop() + buds.y + 8);
        click(screen, screen.getGuiLeft() + BlackMarketMenu.SELL_SLOT_X + 8, screen.getGuiTop() + BlackMarketMenu.SELL_SLOT_Y + 8);
        assertEquals(16, menu.sellStack().getCount());
        // One client tick lets the screen update before the sell button's active flag is read.
        minecraft.tick();
        // The sell button is taken to be the screen's first child widget.
        AbstractWidget sell = screen.children().get(0);
        assertTrue(sell.active, "sell button stays off for a sellable stack");
        click(screen, sell.getX() + 1, sell.getY() + 1);

        assertTrue(menu.sellStack().isEmpty(), "the sold stack must leave the sell slot");
        assertTrue(Currency.inventoryValue(player) > cash, "no cash in the inventory");
        assertEquals(Currency.inventoryValue(player), menu.state.cash(), "the screen shows the cash");
    }

    private static void click(BlackMarketScreen screen, int x, int y) {
        // mouseClicked must report that it handled the click, so a click that lands on nothing
        // fails and names its coordinates.
        assertTrue(screen.mouseClicked(x, y, 0), "nothing under the click at " + x + ", " + y);
    }
}
