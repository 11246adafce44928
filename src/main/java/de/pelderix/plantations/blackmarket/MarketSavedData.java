/*
 * Holds one instance per server, kept in the overworld's data storage under plantations_market and
 * created empty on first access. Demand is stored as the last value set plus the tick it was set
 * at, and demand() has MarketMath compute the recovered value at read time. The mutating methods
 * call setDirty so that the game writes the maps back through save, and load rebuilds them from
 * the same tag layout.
 */
package de.pelderix.plantations.blackmarket;

import de.pelderix.plantations.logic.market.MarketMath;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Serverweit persistente Marktdaten: Nachfrage je Schlüssel samt Zeitpunkt,
 * noch ausstehende Reputation je Spieler und der gemeinsame Tagesbestand.
 */
public final class MarketSavedData extends SavedData {
    private static final String NAME = "plantations_market";

    /**
     * Both maps use the same string key, and setDemand always writes to both.
     */
    private final Map<String, Double> demand = new HashMap<>();
    private final Map<String, Long> demandTick = new HashMap<>();
    private final Map<UUID, Long> pendingReputation = new HashMap<>();
    private final Map<String, Integer> sharedBought = new HashMap<>();
    private long sharedStockDay = -1;

    public static MarketSavedData get(MinecraftServer server) {
        // MarketSavedData::new serves when nothing is saved yet, load when a saved copy exists.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(MarketSavedData::new, MarketSavedData::load), NAME);
    }

    public double demand(String key, long now) {
        // An unknown key defaults to 1.0, and a missing tick counts as zero elapsed time. Example:
        // setDemand(k, 0.4, 1000) followed by demand(k, 1600) returns recoveredDemand(0.4, 600).
        double d = demand.getOrDefault(key, 1.0);
        long since = now - demandTick.getOrDefault(key, now);
        return MarketMath.recoveredDemand(d, since);
    }

    public void setDemand(String key, double value, long now) {
        demand.put(key, value);
        demandTick.put(key, now);
        setDirty();
    }

    public void addPendingReputation(UUID player, long xp) {
        // Adds to any amount already pending instead of replacing it.
        pendingReputation.merge(player, xp, Long::sum);
        setDirty();
    }

    public long takePendingReputation(UUID player) {
        // Removal means each pending amount is handed out once; a player with nothing pending gets
        // 0 and the data is not marked dirty.
        Long xp = pendingReputation.remove(player);
        if (xp != null) setDirty();
        return xp == null ? 0 : xp;
    }

    /** Server-wide bought counts; cleared whenever the given day differs
     *  from the stored one. */
    public Map<String, Integer> sharedBought(long day) {
        // Returns the live map; this method marks the data dirty only when it resets for a new
        // day.
        if (sharedStockDay != day) {
            sharedStockDay = day;
            sharedBought.clear();
            setDirty();
        }
        return sharedBought;
    }

    private static MarketSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        MarketSavedData data = new MarketSavedData();
        CompoundTag demandTag = tag.getCompound("demand");
        for (String key : demandTag.getAllKeys()) {
            CompoundTag entry = demandTag.getCompound(key);
            data.demand.put(key, entry.getDouble("value"));
            data.demandTick.put(key, entry.getLong("tick"));
        }
        CompoundTag pending = tag.getCompound("pending_reputation");
        for (String key : pending.getAllKeys()) {
            data.pendingReputation.put(UUID.fromString(key), pending.getLong(key));
        }
        CompoundTag bought = tag.getCompound("shared_bought");
        for (String key : bought.getAllKeys()) {
            data.sharedBought.put(key, bought.getInt(key));
        }
        // A tag without shared_stock_day loads as 0, not -1.
        data.sharedStockDay = tag.getLong("shared_stock_day");
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag demandTag = new CompoundTag();
        demand.forEach((key, value) -> {
            CompoundTag entry = new CompoundTag();
            entry.putDouble("value", value);
            // The tick falls back to 0 only for a demand key that has no tick, which setDemand
            // never produces.
            entry.putLong("tick", demandTick.getOrDefault(key, 0L));
            demandTag.put(key, entry);
        });
        tag.put("demand", demandTag);
        CompoundTag pending = new CompoundTag();
        pendingReputation.forEach((uuid, xp) -> pending.putLong(uuid.toString(), xp));
        tag.put("pending_reputation", pending);
        CompoundTag bought = new CompoundTag();
        sharedBought.forEach(bought::putInt);
        tag.put("shared_bought", bought);
        tag.putLong("shared_stock_day", sharedStockDay);
        return tag;
    }
}
