package de.pelderix.plantations.blackmarket;

import de.pelderix.plantations.registry.ModMarket;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The Black Market UI. Besides the player's inventory, the menu itself only holds a
 * single staging slot for the item the player wants to sell.
 */
public class BlackMarketMenu extends AbstractContainerMenu {

    // Button ids are partitioned by thousands; the offer or contract index rides along.
    public static final int BUTTON_SELL = 0;
    public static final int BUTTON_BUY = 1_000;      // + offer index
    public static final int BUTTON_ACCEPT = 2_000;   // + contract index
    public static final int BUTTON_DELIVER = 3_000;  // + contract index
    /**
     * Each button family spans 1000 ids, so an index must stay below 1000 to land in its own
     * family. For example, 1_005 is buy offer 5, while buy index 1000 would read as accept
     * contract 0.
     */
    private static final int RANGE = 1_000;

    public static final int WIDTH = 256;
    public static final int HEIGHT = 240;
    public static final int SELL_SLOT_X = 33;
    public static final int SELL_SLOT_Y = 47;
    public static final int INVENTORY_X = 47;
    public static final int INVENTORY_Y = 158;

    private final int dealerId;
    private final Player player;

    /**
     * Routing every change of the staging slot through slotsChanged means each insert or removal
     * triggers a fresh quote.
     */
    private final SimpleContainer sellContainer = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            BlackMarketMenu.this.slotsChanged(this);
        }
    };

    // Latest market state received for this menu.
    @Nullable
    public MarketStatePayload state;

    /**
     * This client-side constructor reads the dealer id, which arrives as a VarInt in the menu's
     * open data.
     */
    public BlackMarketMenu(int containerId, Inventory inv, RegistryFriendlyByteBuf buf) {
        this(containerId, inv, buf.readVarInt());
    }

    public BlackMarketMenu(int containerId, Inventory inv, int dealerId) {
        super(ModMarket.BLACK_MARKET_MENU.get(), containerId);
        this.dealerId = dealerId;
        this.player = inv.player;

        // One slot: drop in something, press SELL, pick it back up if the price annoyed you.
        addSlot(new Slot(sellContainer, 0, SELL_SLOT_X, SELL_SLOT_Y));

        // The player's own inventory, drawn where the panel says it is.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9..35 are the main rows. Slots are 18 px apart, so row 1 col 2
                // is index 20 at (83, 176).
                addSlot(new Slot(inv, col + row * 9 + 9, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar holds indices 0..8 and sits 58 px below the first row: three rows of 18
            // plus a 4 px gap.
            addSlot(new Slot(inv, col, INVENTORY_X + col * 18, INVENTORY_Y + 58));
        }
    }

    public static Component title() {
        return Component.translatable("container.plantations.black_market");
    }

    public ItemStack sellStack() {
        return sellContainer.getItem(0);
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        sendState(); // re-quote live whenever the sell slot changes
    }

    /** All interaction runs through button clicks, handled on the server. */
    @Override
    public boolean clickMenuButton(Player clicker, int id) {
        if (!(clicker instanceof ServerPlayer sp)) {
            return true; // client echo of a button already decided on the server
        }
        String result = null;
        if (id == BUTTON_SELL) {
            // Only a positive credit empties the slot. A refused sale leaves the stack staged for
            // the player to take back.
            double credited = MarketService.sell(sp, sellContainer.getItem(0));
            if (credited > 0) {
                sellContainer.setItem(0, ItemStack.EMPTY);
            } else {
                result = "not_sold";
            }
        } else if (id >= BUTTON_BUY && id < BUTTON_BUY + RANGE) {
            result = MarketService.buy(sp, id - BUTTON_BUY);
        } else if (id >= BUTTON_ACCEPT && id < BUTTON_ACCEPT + RANGE) {
            result = MarketService.acceptContract(sp, id - BUTTON_ACCEPT);
        } else if (id >= BUTTON_DELIVER && id < BUTTON_DELIVER + RANGE) {
            result = MarketService.deliverContract(sp, id - BUTTON_DELIVER);
        }
        // "bought" and "sold" count as success and show nothing. Any other non-null result is used
        // as a translation key suffix.
        if (result != null && !"bought".equals(result) && !"sold".equals(result)) {
            sp.displayClientMessage(Component.translatable("market.plantations.result." + result), true);
        }
        // State is re-sent after every button, failures included, so the screen always reflects
        // the server.
        sendState();
        return true;
    }

    /** Push the current market state to the player who opened the menu. */
    public void sendState() {
        if (player instanceof ServerPlayer sp) {
            MarketStatePayload.send(sp, containerId, sellContainer.getItem(0));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Slot 0 is the staging slot, and menu slots 1..36 are the player inventory, filled from
        // the end first.
        if (index == 0) { // staging slot → straight into the player's pockets
            if (!moveItemStackTo(stack, 1, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, 0, 1, false)) { // anything else → into SELL
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        // A negative id means the menu has no dealer, so distance never closes it.
        if (dealerId < 0) {
            return true; // no dealer to stay near
        }
        Entity dealer = player.level().getEntity(dealerId);
        // 64 is 8 squared, so the dealer must be alive and within 8 blocks.
        return dealer instanceof DealerEntity && dealer.isAlive() && dealer.distanceToSqr(player) < 64;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, sellContainer); // close the UI → the staged items come back
    }

    public int dealerId() {
        return dealerId;
    }
}
