/*
 * Draws a black market screen entirely from the MarketStatePayload held in menu.state, and shows
 * only a loading line while that state is null. The left column shows the reputation tier and bar,
 * cash plus ledger, and the quote for the sell slot. The right column is a six-row scrolling list
 * that rows() builds from either the offers or the active and offered contracts. Drawing,
 * highlight, tooltips, clicks and scrolling each rebuild that same Row list and locate the cursor
 * through hoveredRow. Every trade goes to the server as an inventory button id through click(),
 * while tab switching stays local.
 */
package de.pelderix.plantations.client;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.blackmarket.BlackMarketMenu;
import de.pelderix.plantations.blackmarket.MarketStatePayload;
import de.pelderix.plantations.logic.market.Reputation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The black market menu: sell whatever is in the slot, buy offers and take contracts. Everything the
 * screen shows comes from the server as a precomputed quote — the client re-prices nothing.
 */
public class BlackMarketScreen extends AbstractContainerScreen<BlackMarketMenu> {

    /**
     * ARGB colours with full alpha, shared by the labels and list rows.
     */
    private static final int MID = 0xFF8B8B8B, TEXT = 0xFF404040, MUTED = 0xFF6A6A6A;
    /**
     * List geometry relative to the image's top-left corner; the visible rows span ROWS * ROW_H =
     * 96 pixels, from y 36 to 131.
     */
    private static final int LIST_X = 102, LIST_Y = 36, LIST_W = 146, ROW_H = 16, ROWS = 6;

    private static final ResourceLocation TEXTURE = Plantations.id("textures/gui/container/black_market.png");
    private static final ResourceLocation REPUTATION_BAR = Plantations.id("black_market/reputation_bar");
    private static final ResourceLocation HOT = Plantations.id("black_market/hot_product");
    private static final ResourceLocation ICON_SELL = Plantations.id("black_market/tab_sell");
    private static final ResourceLocation ICON_BUY = Plantations.id("black_market/tab_buy");
    private static final ResourceLocation ICON_CONTRACTS = Plantations.id("black_market/tab_contracts");
    /**
     * Shared by the reputation bar, the sell button width and the wrap width of the quote
     * messages, so changing it moves all three.
     */
    private static final int BAR_W = 88;

    /**
     * Widths measure the text, but the icon is drawn on top of the button as a separate sprite —
     * these keep the labels clear of it.
     */
    private static final net.minecraft.network.chat.Component ICON_GAP = net.minecraft.network.chat.Component.literal("    ");

    /**
     * Selling has no tab because the sell slot and quote stay visible in the left column.
     */
    private enum Tab { BUY, CONTRACTS }

    private Tab tab = Tab.BUY;
    /**
     * Index of the first visible row, kept between 0 and rows minus ROWS by mouseScrolled and
     * reset to 0 on a tab switch.
     */
    private int scroll;
    /**
     * Assigned in init; containerTick and render depend on them existing.
     */
    private Button sellButton, buyTab, contractsTab;

    public BlackMarketScreen(BlackMarketMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = BlackMarketMenu.WIDTH;
        imageHeight = BlackMarketMenu.HEIGHT;
        inventoryLabelX = BlackMarketMenu.INVENTORY_X;
        // The inventory label sits at a fixed y of 147 instead of being derived from the image
        // height.
        inventoryLabelY = 147;
    }

    @Override
    protected void init() {
        // super.init computes leftPos and topPos, which every button position below depends on, so
        // it must run first.
        super.init();
        sellButton = addRenderableWidget(Button.builder(ICON_GAP.copy().append(Component.translatable("market.plantations.sell")),
                b -> click(BlackMarketMenu.BUTTON_SELL)).bounds(leftPos + 8, topPos + 112, BAR_W, 18).build());
        // The two 72-pixel tabs plus the 2-pixel gap between them span 146 pixels, exactly LIST_W.
        buyTab = addRenderableWidget(Button.builder(ICON_GAP.copy().append(Component.translatable("market.plantations.tab.buy")),
                b -> switchTab(Tab.BUY)).bounds(leftPos + LIST_X, topPos + 16, 72, 16).build());
        contractsTab = addRenderableWidget(Button.builder(ICON_GAP.copy().append(Component.translatable("market.plantations.tab.contracts")),
                b -> switchTab(Tab.CONTRACTS)).bounds(leftPos + LIST_X + 74, topPos + 16, 72, 16).build());
    }

    /**
     * The other tab's list has a different length, so keeping the old scroll could start past its
     * end.
     */
    private void switchTab(Tab next) {
        this.tab = next;
        this.scroll = 0;
    }

    /**
     * Only sends the id; nothing changes on the client until the server sends a new state. Without
     * a game mode the click is dropped.
     */
    private void click(int id) {
        if (minecraft != null && minecraft.gameMode != null) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
        }
    }

    @Override
    public void containerTick() {
        super.containerTick();
        MarketStatePayload state = menu.state;
        // Re-evaluated every tick, so the button only enables when a state exists, its quote is
        // sellable and the sell slot actually holds something.
        sellButton.active = state != null && state.quote().sellable() && !menu.sellStack().isEmpty();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background, widgets and labels first, so the sprites below land
        // on top of the buttons.
        super.render(graphics, mouseX, mouseY, partialTick);
        // The icons sit on top of the buttons, with the labels indented far enough to leave room for them.
        graphics.blitSprite(ICON_SELL, sellButton.getX() + 3, sellButton.getY() + 1, 16, 16);
        graphics.blitSprite(ICON_BUY, buyTab.getX() + 3, buyTab.getY(), 16, 16);
        graphics.blitSprite(ICON_CONTRACTS, contractsTab.getX() + 3, contractsTab.getY(), 16, 16);
        // The row tooltip is drawn before the container tooltip.
        renderRowTooltip(graphics, mouseX, mouseY);
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        g.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        // The list is drawn in the background pass in absolute screen coordinates, unlike
        // renderLabels, which draws relative to the image.
        drawList(g, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Replaces the default label drawing, so the title and inventory label are drawn here with
        // their own colours.
        g.drawString(font, title, 6, 5, 0xFFE0E0E0, false);
        g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, TEXT, false);

        MarketStatePayload state = menu.state;
        if (state == null) {
            g.drawString(font, Component.translatable("market.plantations.loading"), 8, 20, TEXT, false);
            return;
        }

        // Reputation: tier name and progress bar.
        int tier = Reputation.tierFor(state.reputation());
        g.drawString(font, Component.translatable("market.plantations.tier." + Reputation.name(tier)), 8, 18, TEXT, false);
        // A progress of 0.5 fills round(88 * 0.5) = 44 of the 88 bar pixels.
        int filled = (int) Math.round(BAR_W * Reputation.progress(state.reputation()));
        // A width of zero skips the blit entirely.
        if (filled > 0) {
            // Only the filled part of the bar sprite is drawn.
            g.blitSprite(REPUTATION_BAR, BAR_W, 4, 0, 0, 8, 28, filled, 4);
        }
        // Cash and ledger are summed into a single displayed figure.
        g.drawString(font, Component.translatable("market.plantations.cash", credits(state.cash() + state.ledger())), 8, 35, TEXT, false);

        // Quote for the stack in the sell slot.
        MarketStatePayload.QuoteView q = state.quote();
        // Quote lines sit 10 pixels apart, at y 68, 78, 88 and 98.
        int qy = 68;
        // An empty slot is checked first, so a quote is only read once something is in the slot.
        if (menu.sellStack().isEmpty()) {
            g.drawWordWrap(font, Component.translatable("market.plantations.sell_hint"), 8, qy, BAR_W, MID);
        } else if (!q.sellable()) {
            // The server's reason string becomes the tail of the translation key.
            g.drawWordWrap(font, Component.translatable("market.plantations.reason." + q.reason()).withStyle(ChatFormatting.DARK_RED), 8, qy, BAR_W, 0xFFFFFFFF);
        } else {
            g.drawString(font, Component.translatable("market.plantations.total", credits(q.total())), 8, qy, 0xFF1E6B1E, false);
            g.drawString(font, Component.translatable("market.plantations.each", credits(q.perItem())), 8, qy + 10, TEXT, false);
            g.drawString(font, Component.translatable("market.plantations.quality", percent(q.quality())), 8, qy + 20, TEXT, false);
            // Hot takes precedence over demand; below 0.75 demand shows as flooded, so 0.6 prints
            // 60 in dark red, while exactly 0.75 counts as normal.
            Component demand = q.hot()
                    ? Component.translatable("market.plantations.hot").withStyle(ChatFormatting.GOLD)
                    : q.demand() < 0.75
                            ? Component.translatable("market.plantations.flooded", percent(q.demand())).withStyle(ChatFormatting.DARK_RED)
                            : Component.translatable("market.plantations.demand", percent(q.demand()));
            g.drawString(font, demand, 8, qy + 30, TEXT, false);
        }

        // Today's hot product.
        if (!state.hot().isEmpty()) {
            Component hot = Component.translatable("market.plantations.hot_today");
            // This line sits just below the list, which ends at y 131.
            int hy = 137;
            g.blitSprite(HOT, LIST_X, hy - 1, 9, 9);
            g.drawString(font, hot, LIST_X + 11, hy, TEXT, false);
            // The item goes right after the measured label plus 3 pixels, raised 4 pixels so the
            // 16-pixel icon centres on the text line.
            g.renderItem(state.hot(), LIST_X + 11 + font.width(hot) + 3, hy - 4);
        }
    }

    /** The scrolling list of offers or contracts. */
    private void drawList(GuiGraphics g, int mouseX, int mouseY) {
        MarketStatePayload state = menu.state;
        if (state == null) {
            return;
        }
        int x = leftPos + LIST_X, y = topPos + LIST_Y;
        List<Row> rows = rows(state);
        // The hovered index already includes scroll, so it is compared below with i + scroll.
        int hovered = hoveredRow(mouseX, mouseY, rows.size());

        // Draws at most ROWS rows starting at scroll and stops early at the end of a short list.
        for (int i = 0; i < ROWS && i + scroll < rows.size(); i++) {
            Row row = rows.get(i + scroll);
            int ry = y + i * ROW_H;
            // Only rows that carry a non-negative click id get the highlight.
            if (i + scroll == hovered && row.clickId >= 0) {
                g.fill(x, ry, x + LIST_W, ry + ROW_H, 0x40FFFFFF);
            }
            g.renderItem(row.stack, x + 1, ry);
            g.renderItemDecorations(font, row.stack, x + 1, ry);
            g.drawString(font, row.line, x + 20, ry + 4, row.color, false);
            // The hot marker matches by item alone, regardless of count or other stack data.
            if (!state.hot().isEmpty() && row.stack.is(state.hot().getItem())) {
                g.blitSprite(HOT, x + LIST_W - 11, ry + 3, 9, 9);
            }
        }
        if (rows.isEmpty()) {
            g.drawString(font, Component.translatable(tab == Tab.BUY ? "market.plantations.no_offers" : "market.plantations.no_contracts"), x + 4, y + 4, MUTED, false);
        }
    }

    /** One displayed line — and exactly what a click on it means, so hover and click can't disagree. */
    private record Row(ItemStack stack, Component line, int color, int clickId) {}

    /**
     * Each call builds a fresh list from the state, so the rows always reflect the latest payload.
     */
    private List<Row> rows(MarketStatePayload state) {
        if (tab == Tab.BUY) {
            return IntStream.range(0, state.offers().size()).mapToObj(index -> {
                MarketStatePayload.OfferEntry o = state.offers().get(index);
                Component line;
                int color = TEXT;
                // Locked is tested before sold out, so a locked offer never shows its price.
                if (o.locked()) {
                    // Locked offers name the tier they need.
                    line = Component.translatable("market.plantations.offer.locked",
                            Component.translatable("market.plantations.tier." + Reputation.name(o.minTier())));
                    color = MUTED;
                } else if (o.stockLeft() <= 0) {
                    line = Component.translatable("market.plantations.offer.sold_out", credits(o.price()));
                    color = MUTED;
                } else {
                    line = Component.translatable("market.plantations.offer", credits(o.price()), o.stockLeft());
                }
                // Locked and sold-out rows still carry a buy id; the offset is the offer's index
                // in state.offers(), so the server receives its position.
                return new Row(o.stack(), line, color, BlackMarketMenu.BUTTON_BUY + index);
            }).toList();
        }
        // Active contracts first, then the offered ones.
        List<Row> rows = new ArrayList<>();
        // Here i indexes the active list alone, so the first offered contract becomes
        // BUTTON_ACCEPT + 0 even though it follows the active rows.
        for (int i = 0; i < state.active().size(); i++) {
            MarketStatePayload.ContractEntry c = state.active().get(i);
            rows.add(new Row(c.stack(), Component.translatable("market.plantations.contract.deliver",
                    percent(c.minQuality()), credits(c.reward()), c.daysLeft()), 0xFF1E6B1E, BlackMarketMenu.BUTTON_DELIVER + i));
        }
        for (int i = 0; i < state.offered().size(); i++) {
            MarketStatePayload.ContractEntry c = state.offered().get(i);
            rows.add(new Row(c.stack(), Component.translatable("market.plantations.contract.offer",
                    percent(c.minQuality()), credits(c.reward()), c.daysLeft()), TEXT, BlackMarketMenu.BUTTON_ACCEPT + i));
        }
        return rows;
    }

    /** Which row is under the mouse, as an index into {@link #rows} — or -1 for something that isn't a row. */
    private int hoveredRow(double mouseX, double mouseY, int count) {
        int x = leftPos + LIST_X, y = topPos + LIST_Y;
        // Tests the visible list area, not the list's length; the count check below handles empty
        // rows in a short list.
        if (mouseX < x || mouseX >= x + LIST_W || mouseY < y || mouseY >= y + ROWS * ROW_H) {
            return -1;
        }
        // With scroll 2, a cursor 40 pixels below the list top gives 40 / 16 = 2, plus 2, so row
        // index 4.
        int index = (int) ((mouseY - y) / ROW_H) + scroll;
        return index < count ? index : -1;
    }

    /** Shows the item tooltip while the cursor is over a row's icon column. */
    private void renderRowTooltip(GuiGraphics g, int mouseX, int mouseY) {
        MarketStatePayload state = menu.state;
        if (state == null) {
            return;
        }
        List<Row> rows = rows(state);
        int index = hoveredRow(mouseX, mouseY, rows.size());
        // Limited to the 18-pixel icon column; the icon is drawn at x + 1 and is 16 pixels wide.
        if (index >= 0 && mouseX < leftPos + LIST_X + 18) {
            g.renderTooltip(font, rows.get(index).stack, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        MarketStatePayload state = menu.state;
        // Only the left button triggers list actions; other buttons and misses fall through to
        // slot and widget handling.
        if (state != null && button == 0) {
            List<Row> rows = rows(state);
            int index = hoveredRow(mouseX, mouseY, rows.size());
            if (index >= 0 && rows.get(index).clickId >= 0) {
                click(rows.get(index).clickId);
                // Returning true keeps super from also handling the click.
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        MarketStatePayload state = menu.state;
        if (state != null) {
            // With 9 rows, max is 3, so scroll stays between 0 and 3.
            int max = Math.max(0, rows(state).size() - ROWS);
            // Moves one row per wheel event whatever its magnitude; a positive scrollY (wheel up)
            // lowers scroll. It scrolls wherever the cursor is.
            scroll = Math.max(0, Math.min(max, scroll - (int) Math.signum(scrollY)));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * From 100 upwards the decimals are dropped (1234.56 gives "1234"); below that one is kept
     * (42.26 gives "42.3"). Locale.ROOT keeps the dot separator whatever the user's locale.
     */
    static String credits(double amount) {
        return amount >= 100 ? String.format(Locale.ROOT, "%.0f", amount) : String.format(Locale.ROOT, "%.1f", amount);
    }

    static String percent(double fraction) {
        // 0.756 becomes "76": the fraction is scaled by 100 and rounded to a whole number.
        return String.format(Locale.ROOT, "%.0f", fraction * 100);
    }
}
