/*
 * Turns a chest-like block into a nightly sale point for a single owner. serverTick reads the
 * overworld clock every 100 ticks and, once per new day inside the morning window, calls
 * sellContents. sellContents sells the non-coin stacks through MarketService, spends coins and
 * earnings on the standing orders built up by order() when there are any, and puts the payout back
 * into the slots through insert. The owner UUID and that owner's cached tier gate each settlement,
 * and onOpened claims the block and refreshes the tier. The owner, tier, ledger, last settled day
 * and orders are persisted alongside the items.
 */
package de.pelderix.plantations.blackmarket;

import de.pelderix.plantations.logic.market.MarketMath;
import de.pelderix.plantations.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The dead drop: a 27-slot container whose contents are sold for the owner
 * once per in-game day, early in the morning, and paid out in coins.
 * Up to three standing orders can be placed; when there are any, coins in
 * the drop and the day's earnings are spent on filling them first.
 * Requires the owner to have reached the minimum tier.
 */
public class DeadDropBlockEntity extends BaseContainerBlockEntity {
    public static final int SIZE = 27;
    public static final int MIN_TIER = 2;
    public static final int MAX_ORDERS = 3;

    private NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    /**
     * Null until the first opener claims the drop; while it is null, sellContents does nothing.
     */
    @Nullable
    private UUID owner;
    /**
     * The owner's tier as of the last setOwner call or the last time the owner opened the drop, so
     * settlement can run while the owner is offline.
     */
    private int ownerTier;
    /**
     * Fractional coin value kept back from the previous payout and added to the next budget.
     */
    private double ledger;
    /**
     * Index of the last overworld day handled; -1 means not yet initialised, so the first tick
     * only records the current day.
     */
    private long lastDay = -1;
    /**
     * Holds at most MAX_ORDERS entries, one per offer id, in insertion order, and is passed to
     * fillOrders as it stands.
     */
    private List<MarketService.StandingOrder> orders = new ArrayList<>();

    public DeadDropBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DEAD_DROP.get(), pos, state);
    }

    /**
     * Does nothing off the server or unless the game time is a multiple of 100, so the 2000-tick
     * morning window gets about 20 checks and the first that sees a new day settles it.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, DeadDropBlockEntity drop) {
        if (!(level instanceof ServerLevel server) || level.getGameTime() % 100 != 0) return;
        // Drops in other dimensions also follow the overworld clock. Example: with D ticks per
        // day, a dayTime of 3D+500 gives day 3 and an offset of 500, which settles if lastDay is
        // 2.
        long dayTime = server.getServer().overworld().getDayTime();
        long day = dayTime / MarketMath.TICKS_PER_DAY;
        if (drop.lastDay < 0) {
            drop.lastDay = day; // no retroactive payout for old contents
            drop.setChanged();
        } else if (day > drop.lastDay && dayTime % MarketMath.TICKS_PER_DAY < 2000L) {
            // day boundary near morning: settle the night
            drop.lastDay = day;
            // lastDay is advanced before selling, so a settlement that sellContents skips is not
            // retried that day. A drop that stays unloaded through the whole window waits for the
            // next morning, and after the clock is set back nothing settles until day again
            // exceeds lastDay.
            drop.sellContents(server);
        }
    }

    /**
     * The tier is read from the player's market data at claim time; later changes reach the drop
     * only through onOpened.
     */
    public void setOwner(ServerPlayer player) {
        owner = player.getUUID();
        ownerTier = MarketService.data(player).tier();
        setChanged();
    }

    /** Claims an unowned drop for the opener and refreshes the owner's tier whenever they open it. */
    public void onOpened(ServerPlayer player) {
        if (owner == null) {
            setOwner(player);
        } else if (owner.equals(player.getUUID())) {
            ownerTier = MarketService.data(player).tier();
            setChanged();
        }
        // Tests the stored owner tier, not the opener's, so anyone who opens a drop whose owner is
        // below MIN_TIER gets the action-bar hint.
        if (ownerTier < MIN_TIER) {
            player.displayClientMessage(Component.translatable(
                            "message.plantations.dead_drop.needs_tier",
                            Component.translatable("market.plantations.tier.trusted")),
                    true);
        }
    }

    public boolean isOwner(Player player) {
        return owner != null && owner.equals(player.getUUID());
    }

    /**
     * Immutable snapshot, so callers cannot change the live order list through it.
     */
    public List<MarketService.StandingOrder> orders() {
        return List.copyOf(orders);
    }

    /** Adds one bundle to the order for the held item; a press once the
     *  order has reached the offer's stock withdraws the order entirely. */
    public Component order(ServerLevel level, ItemStack held) {
        // The offer is looked up with the owner's tier, not the caller's; an item with no offer
        // leaves the orders unchanged.
        var offer = MarketService.offerFor(level, held, ownerTier);
        if (offer.isEmpty()) {
            return Component.translatable("message.plantations.dead_drop.not_offered", held.getHoverName());
        }
        ResourceLocation id = offer.get().getKey().location();
        int stock = offer.get().getValue().stock();
        int idx = -1;
        // There is no break, so idx ends on the last match; order() never adds a second entry for
        // the same offer id.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).offer().equals(id)) idx = i;
        }
        int bundles;
        // Marks the block dirty before branching, including on the orders-full return where
        // nothing changes.
        setChanged();
        if (idx < 0) {
            if (orders.size() >= MAX_ORDERS) {
                return Component.translatable("message.plantations.dead_drop.orders_full", MAX_ORDERS);
            }
            bundles = 1;
            orders.add(new MarketService.StandingOrder(id, bundles));
        } else if (orders.get(idx).bundles() >= stock) {
            orders.remove(idx);
            return Component.translatable("message.plantations.dead_drop.order_removed", held.getHoverName());
        } else {
            bundles = orders.get(idx).bundles() + 1;
            orders.set(idx, new MarketService.StandingOrder(id, bundles));
        }
        return Component.translatable("message.plantations.dead_drop.ordered",
                bundles, offer.get().getValue().count(), held.getHoverName());
    }

    /**
     * Settlement: every non-currency stack is sold for the owner; if there
     * are standing orders, the coins in the drop are added to the budget and
     * the orders are filled from it. The rest is paid out in coins (the
     * fraction stays in the ledger), and whatever does not fit is dropped
     * above the block. Returns the amount earned from sales.
     */
    public double sellContents(ServerLevel level) {
        // Returns 0 with the slots and ledger untouched when there is no owner, the owner's tier
        // is below MIN_TIER or the market is off.
        if (owner == null || ownerTier < MIN_TIER || !MarketService.enabled()) return 0;
        double earned = 0;
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            // Stacks with a non-zero Currency value are never sold.
            if (stack.isEmpty() || Currency.valueOf(stack) != 0) continue;
            earned += MarketService.sellForOwner(level, owner, ownerTier, stack);
        }
        // Carries the previous remainder forward. Example: earnings of 12.4 and a ledger of 0.3
        // give a budget of 12.7.
        double budget = earned + ledger;
        List<ItemStack> delivered = List.of();
        // Coins already in the drop are pulled into the budget, and their slots emptied, only when
        // there is at least one order; otherwise they stay put.
        if (!orders.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                long value = Currency.valueOf(items.get(i));
                if (value <= 0) continue;
                budget += value;
                items.set(i, ItemStack.EMPTY);
            }
            // Only the spent part leaves the budget, so money that fillOrders does not spend is
            // paid out again as coins.
            var result = MarketService.fillOrders(level, ownerTier, orders, budget);
            budget -= result.spent();
            delivered = result.delivered();
        }
        // What is left of the budget becomes coin stacks plus a remainder, and that remainder
        // replaces the ledger.
        var payout = Currency.payout(budget);
        ledger = payout.remainder();
        // Coin stacks are inserted first, so they claim free slots before the delivered goods.
        for (ItemStack stack : concat(payout.stacks(), delivered)) {
            ItemStack left = insert(stack);
            if (!left.isEmpty()) {
                // Overflow is spawned at the centre of the block, one block above it.
                Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 1.0,
                        worldPosition.getZ() + 0.5, left);
            }
        }
        setChanged();
        return earned;
    }

    private static List<ItemStack> concat(List<ItemStack> a, List<ItemStack> b) {
        List<ItemStack> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    /**
     * Returns whatever does not fit, which is the argument itself after its shrink calls. Slots
     * are scanned in order, and the first empty slot takes a copy of all that remains, so matching
     * stacks after it are never topped up. Example: 10 coins, slot 0 holding 60 of the same coin
     * with a max of 64, and slot 1 empty: slot 0 grows by 4 and slot 1 gets the other 6.
     */
    private ItemStack insert(ItemStack stack) {
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack existing = items.get(i);
            if (existing.isEmpty()) {
                items.set(i, stack.copy());
                return ItemStack.EMPTY;
            }
            if (ItemStack.isSameItemSameComponents(existing, stack)
                    && existing.getCount() < existing.getMaxStackSize()) {
                int move = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
                existing.grow(move);
                stack.shrink(move);
            }
        }
        return stack;
    }

    /** Sets owner and tier directly, for tests. */
    public void setOwnerForTest(UUID owner, int tier) {
        // Skips MarketService and does not call setChanged.
        this.owner = owner;
        this.ownerTier = tier;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.plantations.dead_drop");
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // Three rows of nine match the SIZE of 27.
        return ChestMenu.threeRows(containerId, inventory, this);
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        // Owner is left out while the drop is unclaimed, and loadAdditional maps the missing key
        // back to null.
        if (owner != null) tag.putUUID("Owner", owner);
        tag.putInt("OwnerTier", ownerTier);
        tag.putDouble("Ledger", ledger);
        tag.putLong("LastDay", lastDay);
        // Orders are written only when encoding succeeds; otherwise the key is left out.
        MarketService.StandingOrder.CODEC.listOf()
                .encodeStart(NbtOps.INSTANCE, orders)
                .ifSuccess(t -> tag.put("Orders", t));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A fresh list is needed because loadAllItems fills only the slots present in the tag, and
        // stale stacks would otherwise survive.
        items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        ownerTier = tag.getInt("OwnerTier");
        ledger = tag.getDouble("Ledger");
        // Saves without LastDay fall back to -1, so the next tick sets a new baseline instead of
        // paying out.
        lastDay = tag.contains("LastDay") ? tag.getLong("LastDay") : -1;
        // Copied into an ArrayList because order() mutates the list; a failed parse yields no
        // orders.
        orders = new ArrayList<>(MarketService.StandingOrder.CODEC.listOf()
                .parse(NbtOps.INSTANCE, tag.get("Orders")).result().orElse(List.of()));
    }
}
