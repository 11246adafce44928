/*
 * Server-side game tests for the black market. They cover recipe-derived item values, selling and
 * buying through MarketService, the Dead Drop block entity's automatic sales and standing orders,
 * contract delivery, reputation tiers and their advancements, one bone-meal step of the cannabis
 * crop, a check of the documented price sheet, and two balance rules. Each test builds its state
 * in the empty 3x3 template, usually around a mock server player. It then calls MarketService or
 * the block entity directly and asserts through the helper before calling succeed. The shared
 * helpers near, indexOf and purchaseCost compare doubles within EPS, find an offer's index by
 * path, and price items from offers and recipes.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.blackmarket.BlackMarketData;
import de.pelderix.plantations.blackmarket.Contract;
import de.pelderix.plantations.blackmarket.Currency;
import de.pelderix.plantations.blackmarket.DeadDropBlockEntity;
import de.pelderix.plantations.blackmarket.MarketService;
import de.pelderix.plantations.blackmarket.MarketValues;
import de.pelderix.plantations.blackmarket.Offer;
import de.pelderix.plantations.blackmarket.PriceSheet;
import de.pelderix.plantations.datagen.ModAdvancements;
import de.pelderix.plantations.logic.market.MarketMath;
import de.pelderix.plantations.logic.market.Reputation;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;

import java.util.List;
import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Server-side tests of the Black Market's economy, Dead Drop and crops. */
@PrefixGameTestTemplate(value = false)
@GameTestHolder("plantations")
public final class BlackMarketGameTests {
    /**
     * Holds only static test methods, so it is never instantiated.
     */
    private BlackMarketGameTests() {}

    // ---- Market core ---------------------------------------------------

    @GameTest(template = EMPTY)
    public static void valuesAreDerivedFromRecipes(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // Called before any value lookup so the expected numbers below are checked against this
        // level's values rather than whatever an earlier test left behind.
        MarketValues.invalidate();
        // near passes when the difference is under EPS (0.01), so for example 3.455 would still
        // satisfy the expected 3.45 for dried bud.
        near(helper, 2.5, MarketValues.value(level, ModItems.FRESH_CANNABIS_BUD.get()), "fresh bud");
        near(helper, 0.15, MarketValues.value(level, ModItems.ROLLING_PAPER.get()), "rolling paper");
        near(helper, 3.45, MarketValues.value(level, ModItems.DRIED_CANNABIS_BUD.get()), "dried bud");
        near(helper, 4.2, MarketValues.value(level, ModItems.JOINT.get()), "joint");
        // Produce sells, resources and intermediates do not.
        helper.assertTrue(MarketValues.isSellable(level, ModItems.DRIED_CANNABIS_BUD.get()),
                "dried buds must be sellable");
        // A vanilla resource and the mod's own intermediate are both refused, so only finished
        // produce counts as sellable.
        helper.assertFalse(MarketValues.isSellable(level, Items.IRON_INGOT),
                "resources must not be sellable");
        helper.assertFalse(MarketValues.isSellable(level, ModItems.ROLLING_PAPER.get()),
                "intermediates must not be sellable");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void sellingPaysCashAndFloodsTheMarket(GameTestHelper helper) {
        // When this support check returns true, the test returns before doing anything else,
        // because everything after it needs a mock server player.
        if (GameTestSupport.skipMockServerPlayers(helper)) return;
        ServerPlayer player = player(helper);
        BlackMarketData data = MarketService.data(player);
        ItemStack stack = new ItemStack(ModItems.DRIED_CANNABIS_BUD.get(), 16);
        // The quote is taken before the sale, so its total and per-item price describe the
        // unflooded market and serve as the baseline for both checks below.
        MarketService.Quote quote = MarketService.quote(player, stack);
        helper.assertTrue(quote.sellable(), "dried buds should be sellable at tier 0, reason: " + quote.reason());
        // sell returns the credits paid and empties the passed stack in place, which the next two
        // assertions depend on.
        double paid = MarketService.sell(player, stack);
        near(helper, quote.total(), paid, "paid");
        helper.assertTrue(stack.isEmpty(), "sold stack must be consumed");
        // Balance counts the credits handed out plus the ledger, and must equal the payment
        // because a fresh player starts with nothing.
        near(helper, paid, Currency.balance(player, data), "cash + ledger");
        // Reputation is compared with the rounded payment, so a sale paying 40.4 credits must
        // leave exactly 40 reputation, assuming the player started at zero.
        helper.assertTrue(data.reputation == Math.round(paid), "reputation should grow by the credits earned");
        // After selling, a fresh stack prices lower per item.
        MarketService.Quote after = MarketService.quote(player, new ItemStack(ModItems.DRIED_CANNABIS_BUD.get(), 16));
        helper.assertTrue(after.perItem() < quote.perItem(),
                "price must drop after flooding: " + quote.perItem() + " -> " + after.perItem());
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void dealerRefusesResources(GameTestHelper helper) {
        if (GameTestSupport.skipMockServerPlayers(helper)) return;
        ServerPlayer player = player(helper);
        ItemStack iron = new ItemStack(Items.IRON_INGOT, 4);
        // A refusal is signalled by an exact 0.0 return, and the stack's count must remain 4.
        helper.assertTrue(MarketService.sell(player, iron) == 0.0, "the Dealer must never buy what it sells");
        helper.assertTrue(iron.getCount() == 4, "refused stack must stay untouched");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void buyingChargesCashAndGivesChange(GameTestHelper helper) {
        if (GameTestSupport.skipMockServerPlayers(helper)) return;
        ServerPlayer player = player(helper);
        BlackMarketData data = MarketService.data(player);
        // Pays 100 credits up front so the 50-credit iron bundle is affordable and leaves exactly
        // 50 in the balance.
        Currency.pay(player, data, 100.0);
        List<MarketService.OfferView> offers = MarketService.offers(player);
        // indexOf fails the test if the offer is missing; the returned index is then passed to buy
        // as the offer's position in this list.
        int iron = indexOf(helper, offers, "iron_ingot");
        helper.assertTrue(offers.get(iron).price() == 50, "4 iron ingots should cost 50 at tier 0, got " + offers.get(iron).price());
        String result = MarketService.buy(player, iron);
        helper.assertTrue("bought".equals(result), "buy result: " + result);
        helper.assertTrue(player.getInventory().countItem(Items.IRON_INGOT) == 4, "should receive 4 iron ingots");
        near(helper, 50.0, Currency.balance(player, data), "balance after buying");
        // The diamond index comes from the list fetched before the purchase, and buy must answer
        // "locked" at tier 0 rather than charge anything.
        int diamond = indexOf(helper, offers, "diamond");
        helper.assertTrue("locked".equals(MarketService.buy(player, diamond)), "diamonds need reputation tier 2");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void moddedTagOffersHideWhileTheirTagIsEmpty(GameTestHelper helper) {
        if (GameTestSupport.skipMockServerPlayers(helper)) return;
        // The tin offer always loads; the offer view hides it while c:ingots/tin
        // has no items.
        Registry<Offer> registry = helper.getLevel().registryAccess().registryOrThrow(ModMarket.OFFERS);
        // The tin offer must exist in the registry even while the c:ingots/tin tag is empty; only
        // the player-facing list is filtered.
        helper.assertTrue(registry.containsKey(Plantations.id("modded/tin_ingot")), "tag offers always load");
        List<MarketService.OfferView> offers = MarketService.offers(player(helper));
        helper.assertTrue(offers.stream().anyMatch(o -> o.key().location().getPath().equals("iron_ingot")),
                "vanilla offers are listed");
        // Offers are matched by the path of their registry key, so this checks the listing itself
        // rather than the item stacks.
        helper.assertFalse(offers.stream().anyMatch(o -> o.key().location().getPath().equals("modded/tin_ingot")),
                "tin offer must stay hidden without items in c:ingots/tin");
        helper.succeed();
    }

    // ---- Dead Drop -----------------------------------------------------

    @GameTest(template = EMPTY)
    public static void deadDropSellsForItsOwner(GameTestHelper helper) {
        BlockPos pos = new BlockPos(1, 1, 1);
        helper.setBlock(pos, ModBlocks.DEAD_DROP.get());
        DeadDropBlockEntity drop = (DeadDropBlockEntity) helper.getBlockEntity(pos);
        // The owner is a random UUID with tier 2, so no player needs to be online for the box to
        // sell.
        drop.setOwnerForTest(UUID.randomUUID(), 2);
        drop.setItem(0, new ItemStack(ModItems.DRIED_CANNABIS_BUD.get(), 8));
        // Dirt in slot 1 is the unsellable control item, which must still be there afterwards.
        drop.setItem(1, new ItemStack(Items.DIRT, 5));
        // sellContents returns the credits earned and puts the payment into the box's own slots as
        // cash items.
        double earned = drop.sellContents(helper.getLevel());
        helper.assertTrue(earned > 0, "dead drop should sell the buds");
        long cash = 0;
        int buds = 0;
        for (int i = 0; i < drop.getContainerSize(); i++) {
            // Currency.valueOf gives the credit value of each slot's stack, so summing it over all
            // slots totals the cash left in the box.
            cash += Currency.valueOf(drop.getItem(i));
            if (drop.getItem(i).is(ModItems.DRIED_CANNABIS_BUD.get())) buds++;
        }
        helper.assertTrue(buds == 0, "buds must be gone");
        helper.assertTrue(drop.getItem(1).is(Items.DIRT), "unsellable items stay");
        // Only whole credits appear as cash, so earnings of 27.6 must leave exactly 27 credits in
        // the box.
        helper.assertTrue(cash == (long) Math.floor(earned),
                "cash in the box should match earnings: " + cash + " vs " + earned);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void deadDropNeedsTrustedOwner(GameTestHelper helper) {
        BlockPos pos = new BlockPos(1, 1, 1);
        helper.setBlock(pos, ModBlocks.DEAD_DROP.get());
        DeadDropBlockEntity drop = (DeadDropBlockEntity) helper.getBlockEntity(pos);
        drop.setOwnerForTest(UUID.randomUUID(), 0); // Newcomer
        drop.setItem(0, new ItemStack(ModItems.DRIED_CANNABIS_BUD.get(), 8));
        // At tier 0 the box sells nothing and returns exactly 0.0, leaving all 8 buds in slot 0.
        helper.assertTrue(drop.sellContents(helper.getLevel()) == 0.0, "tier 0 owners can't use dead drops");
        helper.assertTrue(drop.getItem(0).getCount() == 8, "nothing sold");
        helper.succeed();
    }

    // ---- Contracts -----------------------------------------------------

    @GameTest(template = EMPTY)
    public static void contractDeliveryPaysReward(GameTestHelper helper) {
        if (GameTestSupport.skipMockServerPlayers(helper)) return;
        ServerPlayer player = player(helper);
        BlackMarketData data = MarketService.data(player);
        // Pin a known offer for today.
        data.contractDay = MarketService.day(player.server);
        data.offered.clear();
        data.offered.add(new Contract(ModItems.DRIED_CANNABIS_BUD.get(), 2, 0.5, 10.0, MarketService.day(player.server) + 3L));
        helper.assertTrue("contract_accepted".equals(MarketService.acceptContract(player, 0)), "accept");
        // Delivery before the player holds the 2 buds must answer "missing_items".
        helper.assertTrue("missing_items".equals(MarketService.deliverContract(player, 0)), "must refuse without items");
        player.getInventory().add(new ItemStack(ModItems.DRIED_CANNABIS_BUD.get(), 2));
        helper.assertTrue("contract_delivered".equals(MarketService.deliverContract(player, 0)), "deliver");
        // The reward of 10 credits is the only money this player has received, so the balance must
        // be exactly 10.
        near(helper, 10.0, Currency.balance(player, data), "reward");
        // 10 credits at 1.5 reputation per credit gives 15.
        helper.assertTrue(data.reputation == 15, "contracts give 1.5 reputation per credit");
        // Finishing the contract ticks the completed-contracts stat.
        Stat<ResourceLocation> stat = Stats.CUSTOM.get(ModMarket.CONTRACTS_COMPLETED.get());
        helper.assertTrue(player.getStats().getValue(stat) == 1, "the contracts stat counts it");
        helper.succeed();
    }

    // ---- Cannabis crop (genetic plants) --------------------------------

    @GameTest(template = EMPTY)
    public static void boneMealAdvancesOneStage(GameTestHelper helper) {
        BlockPos crop = new BlockPos(1, 1, 1);
        // Farmland is placed below before the crop so the crop sits on valid soil.
        helper.setBlock(crop.below(), Blocks.FARMLAND);
        helper.setBlock(crop, ModBlocks.CANNABIS.get().getStateForAge(0));
        ServerLevel level = helper.getLevel();
        BlockPos abs = helper.absolutePos(crop);
        BlockState state = level.getBlockState(abs);
        // performBonemeal works on the absolute position and the state read back from the level,
        // while the assertion below uses the relative position.
        ModBlocks.CANNABIS.get().performBonemeal(level, level.random, abs, state);
        // One bone meal advances the crop by exactly one stage.
        helper.assertBlockProperty(crop, CropBlock.AGE, 1);
        helper.succeed();
    }

    // ---- plumbing --------------------------------------------------------

    private static final String EMPTY = "empty_3x3";
    /**
     * Absolute tolerance used by near for every comparison of credit amounts and values.
     */
    private static final double EPS = 0.01;

    private static ServerPlayer player(GameTestHelper helper) {
        // Every call creates a new mock player, so a test calls this once and keeps the result
        // when it needs the same player's data.
        return helper.makeMockServerPlayerInLevel();
    }

    private static void near(GameTestHelper helper, double expected, double actual, String what) {
        helper.assertTrue(Math.abs(expected - actual) < EPS, what + ": expected " + expected + ", got " + actual);
    }

    /**
     * Returns the first offer whose key path equals the given path.
     */
    private static int indexOf(GameTestHelper helper, List<MarketService.OfferView> offers, String path) {
        for (int i = 0; i < offers.size(); i++) {
            if (offers.get(i).key().location().getPath().equals(path)) return i;
        }
        // fail ends the test by throwing, so the -1 below only satisfies the compiler.
        helper.fail("offer not found: " + path);
        return -1;
    }

    @GameTest(template = EMPTY)
    public static void tierTwoUnlocksDiamondsAndConcentrates(GameTestHelper helper) {
        if (GameTestSupport.skipMockServerPlayers(helper)) return;
        ServerPlayer player = player(helper);
        BlackMarketData data = MarketService.data(player);
        // A Newcomer can't sell T3 rosin or buy diamonds.
        ItemStack rosin = new ItemStack(ModItems.CANNABIS_ROSIN.get());
        // At tier 0 the quote for rosin must not be sellable, and every diamond offer shown must
        // be flagged as locked.
        helper.assertFalse(MarketService.quote(player, rosin).sellable(), "a Newcomer can't sell T3 rosin");
        helper.assertTrue(MarketService.offers(player).stream().filter(o -> o.stack().is(Items.DIAMOND))
                .allMatch(MarketService.OfferView::locked), "diamonds are locked for a Newcomer");
        // Reaching Trusted unlocks both.
        int before = data.tier();
        // Jumps straight to the tier-2 threshold, which the assertion message states as 1000
        // reputation.
        data.reputation = Reputation.threshold(2);
        MarketService.announceTierChange(player, before, data.tier());
        helper.assertTrue(data.tier() == 2, "1000 reputation is tier 2");
        helper.assertTrue(MarketService.quote(player, rosin).sellable(), "Trusted players sell T3 rosin");
        helper.assertTrue(MarketService.offers(player).stream()
                .anyMatch(o -> o.stack().is(Items.DIAMOND) && !o.locked()), "diamonds are on offer at tier 2");
        // The tier advancements are granted only for reached tiers.
        ServerAdvancementManager advancements = player.server.getAdvancements();
        // Every tier from 0 to MAX_TIER must have an advancement. Exactly those at or below tier 2
        // must be done after the announcement, so tier 3 and above must stay open.
        for (int tier = 0; tier <= Reputation.MAX_TIER; tier++) {
            AdvancementHolder advancement = advancements.get(ModAdvancements.id(tier));
            helper.assertTrue(advancement != null, "missing advancement for tier " + tier);
            boolean done = player.getAdvancements().getOrStartProgress(advancement).isDone();
            helper.assertTrue(done == (tier <= 2), "tier " + tier + " advancement done: " + done);
        }
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void deadDropFillsStandingOrders(GameTestHelper helper) {
        if (GameTestSupport.skipMockServerPlayers(helper)) return;
        BlockPos pos = new BlockPos(1, 1, 1);
        helper.setBlock(pos, ModBlocks.DEAD_DROP.get());
        DeadDropBlockEntity drop = (DeadDropBlockEntity) helper.getBlockEntity(pos);
        ServerPlayer owner = player(helper);
        // The owner here is the real mock player at tier 2, so isOwner can be checked and iron is
        // within the owner's tier.
        drop.setOwnerForTest(owner.getUUID(), 2);
        helper.assertTrue(drop.isOwner(owner), "the test player owns the box");
        ItemStack iron = new ItemStack(Items.IRON_INGOT);
        // Two orders of the same single iron stack merge into one order with 2 bundles instead of
        // two separate entries.
        drop.order(helper.getLevel(), iron);
        drop.order(helper.getLevel(), iron);
        helper.assertTrue(drop.orders().size() == 1 && drop.orders().get(0).bundles() == 2,
                "two bundles of iron on order: " + drop.orders());
        // A third order exceeds the daily stock, and rather than being capped, the whole iron
        // order is removed.
        drop.order(helper.getLevel(), iron); // past the daily stock -> cancelled
        helper.assertTrue(drop.orders().isEmpty(), "past the daily stock the order is cancelled");
        // Orders can't exceed the owner's tier.
        drop.order(helper.getLevel(), iron);
        drop.order(helper.getLevel(), iron);
        drop.order(helper.getLevel(), new ItemStack(Items.NETHERITE_SCRAP));
        helper.assertTrue(drop.orders().size() == 1, "netherite is above Trusted and can't be ordered");
        // Fill the order: cash and earnings pay for the bundles and the rest is change.
        drop.setItem(0, new ItemStack(ModItems.CASH_BRICK.get()));
        drop.setItem(1, new ItemStack(ModItems.DRIED_CANNABIS_BUD.get(), 8));
        double earned = drop.sellContents(helper.getLevel());
        // bundlePrice takes a value, a bundle count and a tier, matching its use in
        // noProfitWithoutGrowing; here it prices 4 iron at value 10 for tier 2.
        long price = MarketMath.bundlePrice(10, 4, 2);
        int ingots = 0;
        long cash = 0;
        for (int i = 0; i < drop.getContainerSize(); i++) {
            ItemStack stack = drop.getItem(i);
            cash += Currency.valueOf(stack);
            if (stack.is(Items.IRON_INGOT)) ingots += stack.getCount();
        }
        // Both bundles of 4 iron must be placed in the box.
        helper.assertTrue(ingots == 8, "two bundles of 4 iron should be delivered, got " + ingots);
        // Change is the cash brick plus earnings minus both bundles, floored. For example,
        // earnings of 27.6 and a price of 45 leave floor(100 + 27.6 − 90) = 37 credits.
        helper.assertTrue(cash == (long) Math.floor(100 + earned - 2 * price),
                "change: " + cash + " vs " + (100 + earned - 2 * price));
        helper.succeed();
    }

    // ---- price sheet -----------------------------------------------------

    /** The price sheet in BLACK_MARKET.md must match the live registries; with
     *  plantations.updateDocs set it is rewritten instead.  Skipped when
     *  recipe-altering mods are present. */
    @GameTest(template = EMPTY)
    public static void priceSheetMatchesTheDocs(GameTestHelper helper) throws java.io.IOException {
        if (GameTestSupport.skipWithRecipeMods(helper)) return;
        // Without the plantations.docs property the test passes at once, so runs that don't point
        // at the docs folder never read files.
        String docs = System.getProperty("plantations.docs");
        if (docs == null) { helper.succeed(); return; }
        java.nio.file.Path file = java.nio.file.Path.of(docs, "BLACK_MARKET.md");
        // Line endings are normalised first so a file saved with CRLF does not fail the
        // line-by-line comparison.
        String text = java.nio.file.Files.readString(file).replace("\r\n", "\n");
        // replaceIn returns null when the markers are absent, which is what the next assertion
        // reports.
        String updated = PriceSheet.replaceIn(text, PriceSheet.markdown(helper.getLevel()));
        helper.assertTrue(updated != null, "BLACK_MARKET.md lacks the price-sheet markers");
        // Boolean.getBoolean is true only when the system property equals "true"; in that case the
        // file is rewritten and the comparison is skipped.
        if (Boolean.getBoolean("plantations.updateDocs")) {
            java.nio.file.Files.writeString(file, updated);
            helper.succeed();
            return;
        }
        String[] want = updated.split("\n");
        String[] have = text.split("\n");
        // Walks to the longer of the two line arrays, using "<end>" for a missing line. The first
        // mismatch fails the test and reports its 1-based line number.
        for (int i = 0; i < Math.max(want.length, have.length); i++) {
            String w = i < want.length ? want[i] : "<end>";
            String h = i < have.length ? have[i] : "<end>";
            helper.assertTrue(w.equals(h), "The price sheet in BLACK_MARKET.md is out of date" +
                    " (run ./gradlew runGameTestServer -PupdateDocs); line " + (i + 1) + " should be: " + w + " but is: " + h);
        }
        helper.succeed();
    }

    // ---- balance ---------------------------------------------------------

    /** No Dealer offer is sellable or plant produce. */
    @GameTest(template = EMPTY)
    public static void dealerNeverSellsProduce(GameTestHelper helper) {
        if (GameTestSupport.skipMockServerPlayers(helper)) return;
        ServerPlayer player = player(helper);
        // Every listed offer's item must be neither sellable nor the produce of a plant, so
        // ModItems.plantOf must return null for it.
        for (MarketService.OfferView offer : MarketService.offers(player)) {
            Item item = offer.stack().getItem();
            helper.assertFalse(MarketValues.isSellable(helper.getLevel(), item),
                    "the Dealer sells and buys " + MarketValues.id(item));
            helper.assertTrue(ModItems.plantOf(item) == null,
                    "the Dealer sells plant produce: " + MarketValues.id(item));
        }
        helper.succeed();
    }

    /** No sellable item can be bought (inputs only from the offer list) and
     *  processed for less than it sells for. */
    @GameTest(template = EMPTY)
    public static void noProfitWithoutGrowing(GameTestHelper helper) {
        if (GameTestSupport.skipMockServerPlayers(helper)) return;
        ServerPlayer player = player(helper);
        ServerLevel level = helper.getLevel();
        // Cheapest per-item price for each offered item at the highest tier. For example, a bundle
        // of 4 priced 45 gives 11.25 each, and merge keeps the smaller price when an item is
        // offered more than once.
        java.util.Map<String, Double> offered = new java.util.HashMap<>();
        for (MarketService.OfferView offer : MarketService.offers(player)) {
            Item item = offer.stack().getItem();
            double each = (double) MarketMath.bundlePrice(MarketValues.value(level, item), offer.stack().getCount(),
                    Reputation.MAX_TIER) / offer.stack().getCount();
            offered.merge(MarketValues.id(item), each, Math::min);
        }
        java.util.Map<String, Double> cost = new java.util.HashMap<>();
        // Upper bound of the sell multiplier.
        double best = MarketMath.sellSpread(Reputation.MAX_TIER) * 1.5 * 1.15;
        for (Item item : MarketValues.sellableItems(level)) {
            // The memo is shared across items, but each item gets a fresh visiting set for cycle
            // detection.
            double c = purchaseCost(level, MarketValues.id(item), offered, cost, new java.util.HashSet<>());
            // An infinite cost means the item cannot be built from offered inputs alone, so it is
            // skipped.
            if (Double.isFinite(c)) {
                double sell = MarketValues.value(level, item) * best;
                // The best possible sale price must not exceed the cheapest purchase cost.
                helper.assertTrue(sell <= c, MarketValues.id(item) + " can be bought and processed for "
                        + c + " and sold for " + sell);
            }
        }
        helper.succeed();
    }

    private static double purchaseCost(Level level, String id,
                                       java.util.Map<String, Double> offered,
                                       java.util.Map<String, Double> memo,
                                       java.util.Set<String> visiting) {
        // An offered price always wins over any recipe, so bought items end the recursion.
        if (offered.containsKey(id)) return offered.get(id);
        // If the id is already memoised, its stored cost is returned. If it is already being
        // visited, the path has formed a cycle, and that path is priced as infinite.
        if (memo.containsKey(id) || !visiting.add(id)) return memo.getOrDefault(id, Double.POSITIVE_INFINITY);
        Item item = net.minecraft.core.registries.BuiltInRegistries.ITEM
                .get(net.minecraft.resources.ResourceLocation.parse(id));
        // The cost of a recipe is the sum of each input's cost times its count, divided by the
        // output count. For example, 2 of an input at 3.0 plus 1 at 1.0 making 2 outputs gives (6
        // + 1) / 2 = 3.5. Any infinite input makes the total infinite.
        double total = MarketValues.derivation(level, item).map(recipe -> {
            double sum = 0;
            for (java.util.Map.Entry<String, Integer> input : recipe.inputs().entrySet()) {
                sum += purchaseCost(level, input.getKey(), offered, memo, visiting) * input.getValue();
            }
            return sum / recipe.outputCount();
        }).orElse(Double.POSITIVE_INFINITY);
        // Infinite results are stored as well, so an item with no route through offers is not
        // explored again for later items.
        memo.put(id, total);
        return total;
    }
}
