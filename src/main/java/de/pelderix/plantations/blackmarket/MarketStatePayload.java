/*
 * Carries one server-computed snapshot of a player's black-market state to the client. send builds
 * it, adding the full quote, offer and contract lists only when containerId is non-negative and
 * otherwise sending just standing, cash, heat and the hot product; players whose connection lacks
 * the channel are skipped. handle stores each snapshot in ClientMarketCache and also hands it to
 * the open BlackMarketMenu when the container ids match. The codec is hand-written, so write and
 * read must keep exactly the same field order.
 */
package de.pelderix.plantations.blackmarket;

import de.pelderix.plantations.Plantations;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * One snapshot of the black market for the client: standing, sell quote,
 * offer list and contracts, all computed on the server.
 */
public record MarketStatePayload(int containerId, long reputation, double ledger, long cash, double heat,
                                 ItemStack hot, QuoteView quote,
                                 List<OfferEntry> offers, List<ContractEntry> offered,
                                 List<ContractEntry> active)
        implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<MarketStatePayload> TYPE =
            new CustomPacketPayload.Type<>(Plantations.id("market_state"));

    public record QuoteView(boolean sellable, String reason, double perItem, double total,
                            double quality, double demand, boolean hot) {
        /**
         * The default quote when no menu is open: not sellable, reason "empty", with a neutral
         * demand of 1.
         */
        static final QuoteView EMPTY = new QuoteView(false, "empty", 0, 0, 0, 1, false);
    }

    public record OfferEntry(ItemStack stack, long price, int stockLeft, int minTier, boolean locked) {
    }

    /**
     * daysLeft is the deadline day minus today, so it is 0 on the deadline day.
     */
    public record ContractEntry(ItemStack stack, double minQuality, long reward, long daysLeft) {
    }

    public static final StreamCodec<RegistryFriendlyByteBuf, MarketStatePayload> STREAM_CODEC =
            StreamCodec.of((buf, p) -> write(buf, p), MarketStatePayload::read);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void send(ServerPlayer player, int containerId, ItemStack sellSlot) {
        // Without the channel the client could not decode the payload, so nothing is sent.
        if (player.connection == null || !player.connection.hasChannel(TYPE)) {
            return;
        }
        BlackMarketData data = MarketService.data(player);
        long day = MarketService.day(player.server);
        // On days without a hot product this is an empty AIR stack, which the optional stack codec
        // accepts.
        ItemStack hot = new ItemStack(MarketService.hotProduct(player.serverLevel()));

        QuoteView quote = QuoteView.EMPTY;
        List<OfferEntry> offers = new ArrayList<>();
        List<ContractEntry> offered = new ArrayList<>();
        List<ContractEntry> active = new ArrayList<>();

        // Full details only for an open menu; contracts are refreshed first.
        if (containerId >= 0) {
            // Refreshing first lets expired contracts drop out and a new day's offers be rolled
            // before the lists are read below.
            MarketService.refreshContracts(player);
            MarketService.Quote q = MarketService.quote(player, sellSlot);
            quote = new QuoteView(q.sellable(), q.reason(), q.perItem(), q.total(), q.quality(),
                    q.demand(), q.hot());
            for (MarketService.OfferView o : MarketService.offers(player)) {
                offers.add(new OfferEntry(o.stack(), o.price(), o.stockLeft(), o.minTier(), o.locked()));
            }
            data.offered.forEach(c -> offered.add(entry(c, day)));
            data.active.forEach(c -> active.add(entry(c, day)));
        }

        // heat(day) reports heat with decay settled up to today.
        PacketDistributor.sendToPlayer(player,
                new MarketStatePayload(containerId, data.reputation, data.ledger,
                        Currency.inventoryValue(player), data.heat(day), hot, quote,
                        offers, offered, active));
    }

    private static ContractEntry entry(Contract c, long day) {
        // The reward is rounded to a whole number for display.
        return new ContractEntry(new ItemStack(c.item(), c.count()), c.minQuality(),
                Math.round(c.reward()), c.deadlineDay() - day);
    }

    public static void handle(MarketStatePayload payload, IPayloadContext context) {
        // Update the shared cache, then the open menu if it matches.
        ClientMarketCache.update(payload);
        // A negative id never targets a menu; otherwise only the menu with the same container id
        // receives the snapshot.
        if (payload.containerId() >= 0
                && context.player().containerMenu instanceof BlackMarketMenu menu
                && menu.containerId == payload.containerId()) {
            menu.state = payload;
        }
    }

    // ---- codec ----

    private static void write(RegistryFriendlyByteBuf buf, MarketStatePayload p) {
        // Field order here defines the wire format read back in read.
        buf.writeVarInt(p.containerId);
        buf.writeVarLong(p.reputation);
        buf.writeDouble(p.ledger);
        buf.writeVarLong(p.cash);
        buf.writeDouble(p.heat);
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, p.hot);
        buf.writeBoolean(p.quote.sellable());
        buf.writeUtf(p.quote.reason());
        buf.writeDouble(p.quote.perItem());
        buf.writeDouble(p.quote.total());
        buf.writeDouble(p.quote.quality());
        buf.writeDouble(p.quote.demand());
        buf.writeBoolean(p.quote.hot());
        buf.writeVarInt(p.offers.size());
        for (OfferEntry o : p.offers) {
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, o.stack());
            buf.writeVarLong(o.price());
            buf.writeVarInt(o.stockLeft());
            buf.writeVarInt(o.minTier());
            buf.writeBoolean(o.locked());
        }
        writeContracts(buf, p.offered);
        writeContracts(buf, p.active);
    }

    private static MarketStatePayload read(RegistryFriendlyByteBuf buf) {
        int containerId = buf.readVarInt();
        long reputation = buf.readVarLong();
        double ledger = buf.readDouble();
        long cash = buf.readVarLong();
        double heat = buf.readDouble();
        ItemStack hot = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
        // Java evaluates arguments left to right, so the reads follow the order in which write
        // emitted the quote fields.
        QuoteView quote = new QuoteView(buf.readBoolean(), buf.readUtf(), buf.readDouble(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readBoolean());
        int n = buf.readVarInt();
        List<OfferEntry> offers = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            offers.add(new OfferEntry(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                    buf.readVarLong(), buf.readVarInt(), buf.readVarInt(), buf.readBoolean()));
        }
        // The first readContracts call yields the offered list and the second the active one,
        // matching the order of write.
        return new MarketStatePayload(containerId, reputation, ledger, cash, heat, hot, quote, offers,
                readContracts(buf), readContracts(buf));
    }

    private static void writeContracts(RegistryFriendlyByteBuf buf, List<ContractEntry> list) {
        // Each list is prefixed with its size so read can size and loop over it.
        buf.writeVarInt(list.size());
        for (ContractEntry c : list) {
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, c.stack());
            buf.writeDouble(c.minQuality());
            buf.writeVarLong(c.reward());
            buf.writeVarLong(c.daysLeft());
        }
    }

    private static List<ContractEntry> readContracts(RegistryFriendlyByteBuf buf) {
        int n = buf.readVarInt();
        List<ContractEntry> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(new ContractEntry(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                    buf.readDouble(), buf.readVarLong(), buf.readVarLong()));
        }
        return list;
    }
}
