package de.pelderix.plantations.blackmarket;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.market.HeatModel;
import de.pelderix.plantations.logic.market.Reputation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All persistent state the black market tracks per player.
 *
 * @param reputation       earned reputation XP
 * @param ledger           ledger balance
 * @param heat             suspicion; decays between game days
 * @param heatDay          game day the stored heat value refers to
 * @param phoneReadyAt     time before which the phone cannot call again
 * @param dealerArrivesAt  time a called dealer arrives, or -1 if none is on the way
 * @param stockDay         game day of the current dealer's rolled inventory
 * @param bought           quantities bought from the current stock
 * @param contractDay      game day the current contract offers were rolled for
 * @param offered          contracts currently offered
 * @param active           accepted contracts
 * @param raidReadyAt      full-heat raids may not fire before this time
 */
public final class BlackMarketData {
    /**
     * Every field is optional and its default matches the no-arg constructor, so data missing any
     * key loads as a fresh player state.
     */
    public static final Codec<BlackMarketData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.LONG.optionalFieldOf("reputation", 0L).forGetter(d -> d.reputation),
            Codec.DOUBLE.optionalFieldOf("ledger", 0.0).forGetter(d -> d.ledger),
            Codec.DOUBLE.optionalFieldOf("heat", 0.0).forGetter(d -> d.heat),
            Codec.LONG.optionalFieldOf("heat_day", 0L).forGetter(d -> d.heatDay),
            Codec.LONG.optionalFieldOf("phone_ready_at", 0L).forGetter(d -> d.phoneReadyAt),
            Codec.LONG.optionalFieldOf("dealer_arrives_at", -1L).forGetter(d -> d.dealerArrivesAt),
            Codec.LONG.optionalFieldOf("stock_day", -1L).forGetter(d -> d.stockDay),
            Codec.unboundedMap(Codec.STRING, Codec.INT).optionalFieldOf("bought", Map.of()).forGetter(d -> d.bought),
            Codec.LONG.optionalFieldOf("contract_day", -1L).forGetter(d -> d.contractDay),
            Contract.CODEC.listOf().optionalFieldOf("offered", List.of()).forGetter(d -> d.offered),
            Contract.CODEC.listOf().optionalFieldOf("active", List.of()).forGetter(d -> d.active),
            Codec.LONG.optionalFieldOf("raid_ready_at", 0L).forGetter(d -> d.raidReadyAt)
    ).apply(i, (reputation, ledger, heat, heatDay, phoneReadyAt, dealerArrivesAt, stockDay,
                bought, contractDay, offered, active, raidReadyAt) -> new BlackMarketData(
            reputation, ledger, heat, heatDay, phoneReadyAt, dealerArrivesAt, stockDay,
            bought, contractDay, offered, active, raidReadyAt)));

    public static final int MAX_ACTIVE_CONTRACTS = 3;

    public long reputation;
    public double ledger;
    public double heat;
    public long heatDay;
    public long phoneReadyAt;
    public long dealerArrivesAt;
    public long stockDay;
    public final Map<String, Integer> bought;
    public long contractDay;
    public final List<Contract> offered;
    public final List<Contract> active;
    public long raidReadyAt;

    public BlackMarketData() {
        // Day fields start at -1 so that any real day differs from them and triggers the first
        // stock or contract roll. A dealerArrivesAt of -1 means no dealer is on the way.
        this(0, 0.0, 0.0, 0, 0, -1, -1, Map.of(), -1, List.of(), List.of(), 0);
    }

    private BlackMarketData(long reputation, double ledger, double heat, long heatDay, long phoneReadyAt,
                            long dealerArrivesAt, long stockDay, Map<String, Integer> bought, long contractDay,
                            List<Contract> offered, List<Contract> active, long raidReadyAt) {
        this.reputation = reputation;
        this.ledger = ledger;
        this.heat = heat;
        this.heatDay = heatDay;
        this.phoneReadyAt = phoneReadyAt;
        this.dealerArrivesAt = dealerArrivesAt;
        this.stockDay = stockDay;
        // Copies go into mutable collections because Map.of/List.of and decoded lists may be
        // immutable, while bought.clear() and contract list edits need mutability.
        this.bought = new HashMap<>(bought);
        this.contractDay = contractDay;
        this.offered = new ArrayList<>(offered);
        this.active = new ArrayList<>(active);
        this.raidReadyAt = raidReadyAt;
    }

    public int tier() {
        return Reputation.tierFor(reputation);
    }

    /** Current heat with lazy time-based decay applied. */
    public double heat(long currentDay) {
        if (currentDay > heatDay) {
            heat = HeatModel.decay(heat, currentDay - heatDay);
            heatDay = currentDay;
        }
        return heat;
    }

    /**
     * A new day wipes the bought quantities, which resets the per-stock purchase limits. Calling
     * again on the same day keeps them.
     */
    public void rollStock(long day) {
        if (stockDay != day) {
            stockDay = day;
            bought.clear();
        }
    }
}
