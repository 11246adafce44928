/*
 * Prices and carries out black-market trades for a player. quote runs the pricing pipeline; sell
 * and sellForOwner take that quote, depress stored demand, empty the stack and credit currency or
 * reputation. Buying reads a day-keyed bought-count map to work out the remaining stock of each
 * registered offer, listed in key order so that an index from offers is the one buy resolves.
 * Contracts are rolled once per day from registry templates, using a seed built from the world
 * seed, the day and the player's UUID, and are then accepted and delivered against the inventory.
 * State is kept in BlackMarketData per player and in MarketSavedData per server, and calls that
 * can change tier report through announceTierChange.
 */
package de.pelderix.plantations.blackmarket;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.content.freshness.Freshness;
import de.pelderix.plantations.content.freshness.FreshnessClient;
import de.pelderix.plantations.logic.market.ContractMath;
import de.pelderix.plantations.logic.market.HeatModel;
import de.pelderix.plantations.logic.market.MarketMath;
import de.pelderix.plantations.logic.market.MarketTier;
import de.pelderix.plantations.logic.market.Reputation;
import de.pelderix.plantations.registry.ModMarket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** All market behaviour lives here. */
public final class MarketService {
    /** Price factor for sales through dead drops. */
    public static final double DEAD_DROP_FACTOR = 0.85;

    private MarketService() {
    }

    /**
     * Integer division floors, so every tick of one day maps to the same index, which is used for
     * fluctuation, stock counts and contract deadlines.
     */
    public static long day(MinecraftServer server) {
        return server.overworld().getDayTime() / MarketMath.TICKS_PER_DAY;
    }

    /**
     * Game time rather than day time; it is the timestamp passed to demand lookups and updates.
     */
    public static long now(MinecraftServer server) {
        return server.overworld().getGameTime();
    }

    public static BlackMarketData data(ServerPlayer player) {
        return player.getData(ModMarket.PLAYER_DATA);
    }

    public static boolean enabled() {
        return PlantationsConfig.get(PlantationsConfig.MARKET_ENABLED);
    }

    /** Stored quality (default 0.5), scaled by freshness for perishables. */
    public static double quality(ItemStack stack) {
        // An item without the quality component counts as 0.5.
        double quality = stack.getOrDefault(ModMarket.QUALITY.get(), 0.5f);
        return Freshness.isPerishable(stack) ? quality * FreshnessClient.freshness(stack) : quality;
    }

    /**
     * perItem is the price of the first item at current demand, while total sums the sequentially
     * depressed prices of the whole stack.
     */
    public record Quote(boolean sellable, String reason, double perItem, double total, int count,
                        double quality, double demand, double daily, boolean hot, double heatFactor) {
        static Quote refused(String reason) {
            // Neutral factors (demand, daily and heat all 1) keep the multipliers shown for a
            // refused quote at their unmodified values.
            return new Quote(false, reason, 0, 0, 0, 0, 1, 1, false, 1);
        }
    }

    /**
     * Uses the player's own tier, their heat as of today and a channel factor of 1.0, so a direct
     * sale carries no channel discount.
     */
    public static Quote quote(ServerPlayer player, ItemStack stack) {
        BlackMarketData data = data(player);
        return quote(player.serverLevel(), player.getUUID(), data.tier(), data.heat(day(player.server)),
                stack, 1.0);
    }

    /**
     * The pricing pipeline for one stack. Each item in the stack is priced
     * against a demand that the previous items already depressed (sequential,
     * not count × price).
     *
     * @param player   for per-player saturation; may be null
     * @param tier     the seller's tier
     * @param heat     current heat level
     * @param channel  price factor of the sales channel
     */
    public static Quote quote(ServerLevel level, @Nullable UUID player, int tier, double heat,
                              ItemStack stack, double channel) {
        // The checks run in a fixed order (disabled, empty, not_wanted, tier_locked), and the
        // first one that fails supplies the reason.
        if (!enabled()) {
            return Quote.refused("disabled");
        }
        if (stack.isEmpty()) {
            return Quote.refused("empty");
        }
        MarketValue entry = MarketValues.entry(stack.getItem());
        double value = MarketValues.value(level, stack.getItem());
        if (entry == null || !entry.sellable() || value <= 0) {
            return Quote.refused("not_wanted");
        }
        // Compares tier ordinals: the item's tier may not exceed the highest tier the seller's
        // reputation allows.
        if (entry.tier().ordinal() > Reputation.maxSellableTier(tier).ordinal()) {
            return Quote.refused("tier_locked");
        }

        MinecraftServer server = level.getServer();
        long day = day(server);
        double quality = quality(stack);
        // Picks per-player or global demand, so quote and applySaturation read the same counter.
        String key = saturationKey(stack.getItem(), player);
        double demand = MarketSavedData.get(server).demand(key, now(server));

        boolean fluctuation = PlantationsConfig.get(PlantationsConfig.MARKET_DAILY_FLUCTUATION);
        // The daily factor depends only on world seed, day and item id, so every quote on the same
        // day agrees; with fluctuation off it is 1.
        double daily = fluctuation
                ? MarketMath.dailyFactor(server.overworld().getSeed(), day, MarketValues.id(stack.getItem())) : 1;
        boolean hot = stack.is(hotProduct(level));
        // With heat mode OFF the factor stays 1 whatever the heat level.
        double heatFactor = PlantationsConfig.get(PlantationsConfig.MARKET_HEAT)
                == PlantationsConfig.HeatMode.OFF ? 1 : MarketMath.heatPenalty(heat);

        // base is the price of one item at demand 1. For example, value 10, quality multiplier
        // 1.2, daily 1, not hot, heat factor 1, spread 0.9 and channel 0.85 give a base of 9.18.
        double base = value
                * MarketMath.qualityMultiplier(quality)
                * daily * (hot ? MarketMath.HOT_MULTIPLIER : 1)
                * heatFactor
                * MarketMath.sellSpread(tier)
                * channel;

        double capacity = capacity(entry);
        double d = demand;
        double total = 0;
        // Each item is priced at the current demand, and demand is lowered before the next one.
        // For a count of 3 the total is base·d0 + base·d1 + base·d2, where d1 =
        // demandAfterSale(d0). An empty stack never gets here.
        for (int i = 0; i < stack.getCount(); i++) {
            total += base * d;
            d = MarketMath.demandAfterSale(d, value, capacity);
        }
        return new Quote(true, "", base * demand, total, stack.getCount(), quality, demand, daily,
                hot, heatFactor);
    }

    /**
     * Sell the whole stack: empties it and turns it into currency, reputation,
     * demand depression and heat on the player's account.
     */
    public static double sell(ServerPlayer player, ItemStack stack) {
        // The quote is taken before anything changes the stack.
        Quote quote = quote(player, stack);
        if (!quote.sellable()) {
            return 0;
        }
        BlackMarketData data = data(player);
        // The tier is captured before reputation changes, so announceTierChange can detect a step
        // up.
        int tierBefore = data.tier();
        // This must run before setCount(0), because applySaturation loops over the stack count and
        // would do nothing on an emptied stack.
        applySaturation(player.serverLevel(), stack, player.getUUID());
        stack.setCount(0);
        Currency.pay(player, data, quote.total());
        // Reputation rises by the rounded payout; heat is then added in proportion to the same
        // total.
        data.reputation += Math.round(quote.total());
        addHeat(player, data, quote.total() * HeatModel.PER_CREDIT_SOLD);
        announceTierChange(player, tierBefore, data.tier());
        return quote.total();
    }

    /**
     * Dead-drop sale on behalf of an owner: empties the stack and credits only
     * reputation, held as pending while the owner is offline.
     */
    public static double sellForOwner(ServerLevel level, UUID owner, int ownerTier, ItemStack stack) {
        // Heat 0 means no heat penalty, and the dead-drop factor applies. Only reputation is
        // credited, no currency.
        Quote quote = quote(level, owner, ownerTier, 0, stack, DEAD_DROP_FACTOR);
        if (!quote.sellable()) {
            return 0;
        }
        // Same order as sell: saturate while the count is still intact, then empty the stack.
        applySaturation(level, stack, owner);
        stack.setCount(0);
        long xp = Math.round(quote.total());
        // An online owner gets reputation at once with a tier announcement; an offline owner's
        // reputation is queued in the server's saved data.
        ServerPlayer online = level.getServer().getPlayerList().getPlayer(owner);
        if (online != null) {
            BlackMarketData data = data(online);
            int before = data.tier();
            data.reputation += xp;
            announceTierChange(online, before, data.tier());
        } else {
            MarketSavedData.get(level.getServer()).addPendingReputation(owner, xp);
        }
        return quote.total();
    }

    /**
     * Replays the demand steps of quote, one per item, and stores the final demand with the
     * current timestamp. Unknown items are left untouched.
     */
    private static void applySaturation(ServerLevel level, ItemStack stack, @Nullable UUID player) {
        MarketValue entry = MarketValues.entry(stack.getItem());
        double value = MarketValues.value(level, stack.getItem());
        if (entry == null) {
            return;
        }
        MinecraftServer server = level.getServer();
        MarketSavedData saved = MarketSavedData.get(server);
        String key = saturationKey(stack.getItem(), player);
        long now = now(server);
        double d = saved.demand(key, now);
        for (int i = 0; i < stack.getCount(); i++) {
            d = MarketMath.demandAfterSale(d, value, capacity(entry));
        }
        saved.setDemand(key, d, now);
    }

    /**
     * The entry's capacity is scaled by the configured multiplier.
     */
    private static double capacity(MarketValue entry) {
        return entry.capacity() * PlantationsConfig.get(PlantationsConfig.MARKET_CAPACITY_MULTIPLIER);
    }

    /**
     * Gives "uuid/itemId" under per-player scope with a known player, otherwise the bare item id;
     * dead drops pass the owner's UUID.
     */
    private static String saturationKey(Item item, @Nullable UUID player) {
        boolean perPlayer = PlantationsConfig.get(PlantationsConfig.MARKET_SATURATION_SCOPE)
                == PlantationsConfig.SaturationScope.PLAYER;
        return perPlayer && player != null ? player + "/" + MarketValues.id(item) : MarketValues.id(item);
    }

    /** The product of the day — AIR when daily fluctuation is off or no item qualifies. */
    public static Item hotProduct(ServerLevel level) {
        if (!PlantationsConfig.get(PlantationsConfig.MARKET_DAILY_FLUCTUATION)) {
            return Items.AIR;
        }
        List<Item> items = MarketValues.sellableItems(level);
        // hotIndex is derived from seed, day and list size; a negative index yields AIR.
        int index = MarketMath.hotIndex(level.getServer().overworld().getSeed(), day(level.getServer()),
                items.size());
        return index < 0 ? Items.AIR : items.get(index);
    }

    /**
     * locked marks an offer above the player's tier; it stays listed but cannot be bought.
     */
    public record OfferView(ResourceKey<Offer> key, ItemStack stack, long price,
                            int stockLeft, int minTier, boolean locked) {
    }

    /**
     * Offers are sorted by key string so list indices are stable between calls. Entries whose item
     * is AIR or whose value is not positive are skipped, and the stock left is the offer's stock
     * minus today's bought count, floored at 0.
     */
    public static List<OfferView> offers(ServerPlayer player) {
        BlackMarketData data = data(player);
        int tier = data.tier();
        Map<String, Integer> bought = bought(player, data);
        Registry<Offer> registry = player.server.registryAccess().registryOrThrow(ModMarket.OFFERS);
        List<OfferView> views = new ArrayList<>();
        registry.entrySet().stream()
                .sorted(Comparator.comparing(e -> e.getKey().location().toString()))
                .forEach(e -> {
                    Offer offer = e.getValue();
                    Item item = offer.resolveItem();
                    if (item == Items.AIR) {
                        // Skip offers whose item does not resolve.
                        return;
                    }
                    // An explicit per-item value wins; otherwise the live market value is used.
                    double valueEach = offer.valueEach()
                            .orElseGet(() -> MarketValues.value(player.level(), item));
                    if (valueEach <= 0) {
                        return;
                    }
                    // The bundle price depends on per-item value, bundle size and the buyer's
                    // tier.
                    long price = MarketMath.bundlePrice(valueEach, offer.count(), tier);
                    int left = Math.max(0, offer.stock()
                            - bought.getOrDefault(e.getKey().location().toString(), 0));
                    views.add(new OfferView(e.getKey(), new ItemStack(item, offer.count()), price,
                            left, offer.minTier(), offer.minTier() > tier));
                });
        return views;
    }

    /** @return a result code describing the outcome. */
    public static String buy(ServerPlayer player, int index) {
        // Rebuilds the offer list to resolve the index, so it matches the ordering from offers as
        // long as the registry and stock are unchanged. The refusals are checked in order:
        // disabled, invalid, locked, sold_out, no_money.
        if (!enabled()) {
            return "disabled";
        }
        List<OfferView> offers = offers(player);
        if (index < 0 || index >= offers.size()) {
            return "invalid";
        }
        OfferView offer = offers.get(index);
        if (offer.locked()) {
            return "locked";
        }
        if (offer.stockLeft() <= 0) {
            return "sold_out";
        }
        BlackMarketData data = data(player);
        // Money is charged before the purchase is recorded or the goods are handed out; a failed
        // charge leaves nothing changed.
        if (!Currency.charge(player, data, offer.price())) {
            return "no_money";
        }
        // Counts one bundle against today's stock under the offer's key string.
        bought(player, data).merge(offer.key().location().toString(), 1, Integer::sum);
        // Marks the server saved data dirty so a shared bought count is persisted.
        MarketSavedData.get(player.server).setDirty();
        // Works on a copy so the view's stack is not altered by the inventory insertion. If the
        // inventory can't take it all, the stack is dropped at the player's feet.
        ItemStack stack = offer.stack().copy();
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
        return "bought";
    }

    /** A standing order for up to {@code bundles} bundles of an offer. */
    public record StandingOrder(ResourceLocation offer, int bundles) {
        /**
         * Bundles must lie in 1..1000 when decoded.
         */
        public static final Codec<StandingOrder> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ResourceLocation.CODEC.fieldOf("offer").forGetter(StandingOrder::offer),
                Codec.intRange(1, 1000).fieldOf("bundles").forGetter(StandingOrder::bundles)
        ).apply(instance, StandingOrder::new));
    }

    /**
     * The registered offer for one item at a tier; when several offers sell
     * the same thing, the lexically smallest key wins.
     */
    public static Optional<Map.Entry<ResourceKey<Offer>, Offer>> offerFor(
            ServerLevel level, ItemStack stack, int tier) {
        // Keeps offers the tier unlocks whose resolved item matches the stack's item, then picks
        // the smallest key string.
        Registry<Offer> registry = level.registryAccess().registryOrThrow(ModMarket.OFFERS);
        return registry.entrySet().stream()
                .filter(e -> e.getValue().minTier() <= tier && e.getValue().resolveItem() == stack.getItem())
                .min(Comparator.comparing(e -> e.getKey().location().toString()));
    }

    /**
     * delivered holds one stack per filled bundle, and spent is their summed price.
     */
    public record OrderResult(List<ItemStack> delivered, double spent) {
    }

    /**
     * Fills standing orders as long as the budget allows, capped by each
     * offer's stock. Stock is not consumed here.
     */
    public static OrderResult fillOrders(ServerLevel level, int tier, List<StandingOrder> orders,
                                         double budget) {
        // Orders are filled in list order. The break only leaves the inner loop, so a later,
        // cheaper order can still fit. For example, with budget 100, price 30, 5 bundles ordered
        // and stock 4, three bundles are delivered and 90 is spent.
        Registry<Offer> registry = level.registryAccess().registryOrThrow(ModMarket.OFFERS);
        List<ItemStack> delivered = new ArrayList<>();
        double spent = 0;
        for (StandingOrder order : orders) {
            Offer offer = registry.get(order.offer());
            // Unknown offer ids and offers above the tier are skipped.
            if (offer == null || offer.minTier() > tier) {
                continue;
            }
            Item item = offer.resolveItem();
            double valueEach = offer.valueEach().orElseGet(() -> MarketValues.value(level, item));
            // The value is computed before the AIR check; either failure skips the order.
            if (item == Items.AIR || valueEach <= 0) {
                continue;
            }
            long price = MarketMath.bundlePrice(valueEach, offer.count(), tier);
            // Each order is capped by the offer's full stock, not by what is left today.
            for (int i = 0; i < Math.min(order.bundles(), offer.stock()); i++) {
                if (spent + price > budget) {
                    break;
                }
                spent += price;
                delivered.add(new ItemStack(item, offer.count()));
            }
        }
        return new OrderResult(delivered, spent);
    }

    /**
     * With shared stock the server-wide map for today is returned. Otherwise the player's own map
     * is returned after rollStock is given today's day.
     */
    private static Map<String, Integer> bought(ServerPlayer player, BlackMarketData data) {
        long day = day(player.server);
        if (PlantationsConfig.get(PlantationsConfig.MARKET_SHARED_STOCK)) {
            return MarketSavedData.get(player.server).sharedBought(day);
        }
        data.rollStock(day);
        return data.bought;
    }

    // ------------------------------------------------------------------
    // contracts
    // ------------------------------------------------------------------

    /** Expired contracts cost reputation; new offers are rolled once per day. */
    public static void refreshContracts(ServerPlayer player) {
        // Expiries are checked on every call, but new offers are rolled only on the first call of
        // a day.
        BlackMarketData data = data(player);
        long day = day(player.server);

        int tierBefore = data.tier();
        // Drop expired contracts and apply their penalty.
        data.active.removeIf(contract -> {
            // A contract expires only after its deadline day has passed, so it can still be
            // delivered on the deadline day itself.
            if (contract.deadlineDay() < day) {
                // Reputation is floored at 0 however large the penalty.
                data.reputation = Math.max(0, data.reputation
                        - ContractMath.expiryPenalty(contract.reward()));
                player.displayClientMessage(Component.translatable(
                        "message.plantations.market.contract_expired",
                        contract.count(), contract.item().getDescription()), false);
                return true;
            }
            return false;
        });
        // A single announcement after all removals covers any tier drop they caused.
        announceTierChange(player, tierBefore, data.tier());

        if (data.contractDay == day) {
            return;
        }
        data.contractDay = day;
        // The old offers are replaced. If no template qualifies, the list stays empty until the
        // next day.
        data.offered.clear();

        // Templates are sorted by key so that the seeded rolls pick the same templates for the
        // same day and player; each must be unlocked by the tier and have a sellable item.
        List<ContractTemplate> templates = player.server.registryAccess()
                .registryOrThrow(ModMarket.CONTRACT_TEMPLATES)
                .entrySet().stream()
                .sorted(Comparator.comparing(e -> e.getKey().location().toString()))
                .map(Map.Entry::getValue)
                .filter(t -> t.minTier() <= data.tier() && MarketValues.isSellable(player.level(), t.item().value()))
                .toList();
        if (templates.isEmpty()) {
            return;
        }
        long seed = player.server.overworld().getSeed() ^ (day * 31L)
                ^ player.getUUID().getMostSignificantBits();
        // Each contract k uses the sub-seeds k·7, k·7+1 and k·7+2 for template, count and quality.
        // Math.max guards inverted ranges, so a template whose max is below its min always rolls
        // the min. The same template may be drawn twice.
        for (int k = 0; k < ContractMath.contractsPerDay(data.tier()); k++) {
            ContractTemplate t = templates.get(ContractMath.rollInt(seed, k * 7, 0, templates.size() - 1));
            int count = ContractMath.rollInt(seed, k * 7 + 1, t.countMin(), Math.max(t.countMin(), t.countMax()));
            double quality = ContractMath.rollQuality(seed, k * 7 + 2, t.qualityMin(), Math.max(t.qualityMin(), t.qualityMax()));
            double value = MarketValues.value(player.level(), t.item().value());
            double reward = ContractMath.reward(value, count, quality, t.rewardMultiplier());
            // The deadline is today plus the template's duration in days.
            data.offered.add(new Contract(t.item().value(), count, quality, reward, day + t.days()));
        }
    }

    public static String acceptContract(ServerPlayer player, int index) {
        BlackMarketData data = data(player);
        // Moves an offer to the active list; later offered indices shift down by one.
        if (index < 0 || index >= data.offered.size()) {
            return "invalid";
        }
        if (data.active.size() >= BlackMarketData.MAX_ACTIVE_CONTRACTS) {
            return "too_many_contracts";
        }
        data.active.add(data.offered.remove(index));
        return "contract_accepted";
    }

    /** Delivery takes the goods out of the player's inventory, checking their quality. */
    public static String deliverContract(ServerPlayer player, int index) {
        BlackMarketData data = data(player);
        if (index < 0 || index >= data.active.size()) {
            return "invalid";
        }
        Contract contract = data.active.get(index);
        Inventory inventory = player.getInventory();
        // The first pass only counts matching items, so the inventory is touched only when the
        // full amount is present. The 1e-6 tolerance lets a quality that equals the minimum, apart
        // from floating-point error, still qualify.
        int available = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(contract.item()) && quality(stack) + 1e-6 >= contract.minQuality()) {
                available += stack.getCount();
            }
        }
        if (available < contract.count()) {
            return "missing_items";
        }
        int left = contract.count();
        // The second pass takes from slots in inventory order, using the same match test.
        for (int i = 0; i < inventory.getContainerSize() && left > 0; i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(contract.item()) && quality(stack) + 1e-6 >= contract.minQuality()) {
                int take = Math.min(left, stack.getCount());
                stack.shrink(take);
                left -= take;
            }
        }
        data.active.remove(index);
        int tierBefore = data.tier();
        Currency.pay(player, data, contract.reward());
        // Reputation gains 1.5 times the reward, rounded; a reward of 40 gives 60 reputation.
        data.reputation += Math.round(contract.reward() * 1.5);
        player.awardStat(ModMarket.CONTRACTS_COMPLETED.get());
        announceTierChange(player, tierBefore, data.tier());
        return "contract_delivered";
    }

    // ------------------------------------------------------------------
    // heat
    // ------------------------------------------------------------------

    /** Adds heat to the player's account unless heat is turned off. */
    public static void addHeat(ServerPlayer player, BlackMarketData data, double amount) {
        if (PlantationsConfig.get(PlantationsConfig.MARKET_HEAT) == PlantationsConfig.HeatMode.OFF) {
            return;
        }
        long day = day(player.server);
        // Order matters here: without settling first, heat added now would later be decayed for
        // days that passed before it existed.
        data.heat(day); // settle decay up to today before adding
        data.heat = HeatModel.add(data.heat, amount);
    }

    // ------------------------------------------------------------------
    // feedback
    // ------------------------------------------------------------------

    public static void announceTierChange(ServerPlayer player, int before, int after) {
        // The reputation trigger fires on every call, even without a change; a chat message
        // appears only when the tier actually moved.
        ModMarket.REPUTATION_TRIGGER.get().trigger(player, after);
        if (after != before) {
            String key = after > before ? "message.plantations.market.tier_up" : "message.plantations.market.tier_down";
            player.displayClientMessage(Component.translatable(key,
                    Component.translatable("market.plantations.tier." + Reputation.name(after))), false);
        }
    }

    public static MarketTier maxSellable(int tier) {
        return Reputation.maxSellableTier(tier);
    }
}
