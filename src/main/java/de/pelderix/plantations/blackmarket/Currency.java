package de.pelderix.plantations.blackmarket;

import de.pelderix.plantations.compat.lightmanscurrency.LightmansCurrencyCoins;
import de.pelderix.plantations.compat.numismatics.NumismaticsCurrency;
import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.logic.market.CurrencyMath;
import de.pelderix.plantations.registry.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;

/**
 * The market's configurable currency plus a ledger for amounts too small to pay out.
 *
 * <ul>
 *   <li>{@code plantations} — the mod's own notes (1/10/100)</li>
 *   <li>{@code emerald} — 40 per emerald</li>
 *   <li>{@code numismatics} / {@code lightmans} — preset coin ladders when those mods are loaded</li>
 *   <li>{@code custom} — any item=value ladder from config</li>
 * </ul>
 */
public final class Currency {

    /** One rung of the ladder: an item and what it's worth. */
    public record Denomination(Item item, long value) {
    }

    private Currency() {
    }

    /** The live ladder, biggest denomination first. */
    public static List<Denomination> denominations() {
        List<Denomination> out = new ArrayList<>();
        // The ladder is rebuilt from config on every call, and valueOf, charge and payout each
        // call this again.
        switch (PlantationsConfig.get(PlantationsConfig.MARKET_CURRENCY)) {
            case PLANTATIONS -> plantationsNotes(out);
            case EMERALD -> out.add(new Denomination(Items.EMERALD, 40));
            case NUMISMATICS -> preset(out, "numismatics", NumismaticsCurrency.COINS);
            case LIGHTMANS -> preset(out, "lightmanscurrency", LightmansCurrencyCoins.COINS);
            case CUSTOM -> {
                parse(PlantationsConfig.get(PlantationsConfig.MARKET_CUSTOM_CURRENCY), out);
                if (out.isEmpty()) {
                    out.add(new Denomination(Items.EMERALD, 40)); // typo'd config mustn't brick the market
                }
            }
        }
        // Custom lines may come in any order. The stable sort keeps equal values in config order.
        out.sort(Comparator.comparingLong(Denomination::value).reversed());
        return out;
    }

    private static void plantationsNotes(List<Denomination> out) {
        out.add(new Denomination(ModItems.CASH_BRICK.get(), 100));
        out.add(new Denomination(ModItems.CASH_ROLL.get(), 10));
        out.add(new Denomination(ModItems.BANKNOTE.get(), 1));
    }

    /**
     * The preset lines use the same item=value format as custom config.
     */
    private static void preset(List<Denomination> out, String modId, List<String> coinLines) {
        if (ModList.get().isLoaded(modId)) {
            parse(coinLines, out);
        }
        if (out.isEmpty()) {
            plantationsNotes(out); // mod missing or no coins resolved → the mod's own notes
        }
    }

    private static void parse(List<? extends String> lines, List<Denomination> out) {
        for (String line : lines) {
            // With limit 2, a line without '=' has one part and is skipped. Extra '=' characters
            // stay in the value and fail parseLong.
            String[] parts = line.split("=", 2);
            ResourceLocation id = ResourceLocation.tryParse(parts[0].trim());
            if (id == null || parts.length < 2) {
                continue;
            }
            try {
                long value = Long.parseLong(parts[1].trim());
                // Unknown ids, air and values of 0 or less are dropped silently. Duplicate items
                // are both added, and valueOf matches the higher value first.
                BuiltInRegistries.ITEM.getOptional(id)
                        .filter(item -> item != Items.AIR && value > 0)
                        .ifPresent(item -> out.add(new Denomination(item, value)));
            } catch (NumberFormatException ignored) {
                // malformed rung — skip it, the rest of the ladder still stands
            }
        }
    }

    /** Value of one stack in base units, 0 if it isn't currency. */
    public static long valueOf(ItemStack stack) {
        for (Denomination d : denominations()) {
            if (stack.is(d.item())) {
                return d.value() * stack.getCount();
            }
        }
        return 0;
    }

    /** Total cash in the player's inventory, in base units. */
    public static long inventoryValue(Player player) {
        Inventory inv = player.getInventory();
        long total = 0;
        for (int i = 0; i < inv.getContainerSize(); i++) {
            total += valueOf(inv.getItem(i));
        }
        return total;
    }

    /** What they can spend right now: pockets plus the tab. */
    public static double balance(Player player, BlackMarketData data) {
        // The ledger is a double, so the balance can hold fractions that no item represents.
        return inventoryValue(player) + data.ledger;
    }

    /**
     * Take {@code price} out of the tab and then the pockets, smallest notes first.
     * Any overpayment is paid back to the player.
     */
    public static boolean charge(Player player, BlackMarketData data, double price) {
        // The 1e-9 slack keeps floating error from rejecting a price that exactly equals the
        // balance.
        if (balance(player, data) + 1e-9 < price) {
            return false;
        }
        double need = price;
        // Tab first, then whatever the pockets have to give.
        double fromTab = Math.min(data.ledger, need);
        data.ledger -= fromTab;
        need -= fromTab;
        List<Denomination> ladder = new ArrayList<>(denominations());
        ladder.sort(Comparator.comparingLong(Denomination::value)); // smallest first: spend the loose change
        Inventory inv = player.getInventory();
        double taken = 0;
        for (Denomination d : ladder) {
            // Taking stops once need is met, but a note can overshoot. With notes 1/10/100, need
            // 15, and pockets of 3×1 and 2×10, it takes 3, then 13, then 23, returning 8.
            for (int i = 0; i < inv.getContainerSize() && taken + 1e-9 < need; i++) {
                ItemStack s = inv.getItem(i);
                // s is the live inventory stack, so shrink removes the items in place.
                while (s.is(d.item()) && !s.isEmpty() && taken + 1e-9 < need) {
                    s.shrink(1);
                    taken += d.value();
                }
            }
        }
        // need was already reduced by the tab, so only the pocket overshoot comes back.
        pay(player, data, taken - need); // overpaid? the difference comes back as change
        return true;
    }

    /** Hand the player an amount of cash plus the tab, biggest bills first; the rest stays on the tab. */
    public static void pay(Player player, BlackMarketData data, double amount) {
        // This pays out the whole tab plus the amount. A negative amount counts as 0, and what the
        // ladder can't form stays on the tab.
        Payout p = payout(data.ledger + Math.max(0, amount));
        data.ledger = p.remainder();
        for (ItemStack stack : p.stacks()) {
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false); // pockets full — money on the ground
            }
        }
    }

    /** A concrete payout: the stacks to hand over, plus the remainder for the tab. */
    public record Payout(List<ItemStack> stacks, double remainder) {
    }

    /**
     * Turn a base-unit amount into actual stacks, with whatever can't be paid out
     * returned as the remainder.
     */
    public static Payout payout(double amount) {
        // The planner sees denominations only by registry id string and value.
        List<Denomination> ladder = denominations();
        // Mirror the live ladder into the dependency-free planner and let it decide.
        List<CurrencyMath.Denomination> mirror = ladder.stream()
                .map(d -> new CurrencyMath.Denomination(
                        BuiltInRegistries.ITEM.getKey(d.item()).toString(), d.value()))
                .toList();
        CurrencyMath.Payout planned =
                CurrencyMath.payout(amount, mirror);
        List<ItemStack> stacks = new ArrayList<>();
        for (var count : planned.counts()) {
            Item item = ladder.stream()
                    .filter(d -> BuiltInRegistries.ITEM.getKey(d.item())
                            .toString().equals(count.denomination().id()))
                    .findFirst().orElseThrow().item();
            long n = count.count();
            while (n > 0) {
                // This splits the count into legal stacks. For example, 130 notes with a max of 64
                // become 64, 64 and 2.
                int stackSize = (int) Math.min(n, item.getDefaultMaxStackSize());
                stacks.add(new ItemStack(item, stackSize));
                n -= stackSize;
            }
        }
        return new Payout(stacks, planned.remainder());
    }
}
