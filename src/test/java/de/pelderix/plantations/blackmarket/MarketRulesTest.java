/*
 * Checks the black market's pricing and its hideout feature on a server started through OnServer,
 * each test taking its own fresh overworld area. The quote helper builds a stack of the given item
 * and count, stamps a quality on it and asks MarketService for a quote with every other argument
 * fixed, so two quotes differ only in item, count or quality. The hideout test lays a floor first,
 * places the feature on it, then reads back the stash chest, a cobblestone corner and the dealers
 * nearby.
 */
package de.pelderix.plantations.blackmarket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.plantations.OnServer;
import de.pelderix.plantations.logic.market.MarketMath;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** The black market on the started server: how a quote prices a stack, and the dealer's hideout. */
class MarketRulesTest {

    /**
     * The dealer tier used by every quote; the hot-product test also passes it to
     * MarketMath.sellSpread so its expected price uses the same spread as the quote.
     */
    private static final int TIER = 4;

    private static MarketService.Quote quote(ServerLevel level, Item item, int count, float quality) {
        ItemStack stack = new ItemStack(item, count);
        // Quality rides on the stack as a data component, which is how the quote sees it.
        stack.set(ModMarket.QUALITY.get(), quality);
        return MarketService.quote(level, null, TIER, 0, stack, 1.0);
    }

    @Test
    void quotePaysForQualityAndEachItemDepressesTheNext() {
        ServerLevel level = OnServer.area().getLevel();
        Item bud = ModItems.DRIED_CANNABIS_BUD.get();
        assertTrue(quote(level, bud, 1, 0.9F).perItem() > quote(level, bud, 1, 0.2F).perItem(), "quality does not pay");
        MarketService.Quote many = quote(level, bud, 20, 0.5F);
        // The 1e-9 is subtracted, so a total that equals twenty singles up to rounding still
        // fails: bulk must come out strictly cheaper.
        assertTrue(many.total() < 20 * many.perItem() - 1e-9, "twenty cost as much as twenty singles");
    }

    @Test
    void hotProductOfTheDayEarnsHalfAgainAsMuch() {
        ServerLevel level = OnServer.area().getLevel();
        Item hot = MarketService.hotProduct(level);
        MarketService.Quote quote = quote(level, hot, 1, 0.5F);
        assertTrue(quote.hot());
        // The expected price is rebuilt from the quote's own factors (base value, quality
        // multiplier, daily factor, heat, sell spread at TIER and demand) without the hot bonus,
        // so the quote must be exactly 1.5 times it.
        double plain = MarketValues.value(level, hot) * MarketMath.qualityMultiplier(quote.quality()) * quote.daily()
                * quote.heatFactor() * MarketMath.sellSpread(TIER) * quote.demand();
        assertEquals(1.5 * plain, quote.perItem(), 1e-9);
    }

    @Test
    void hideoutIsBuiltWithItsStashAndDealerOnLevelGround() {
        GameTestHelper area = OnServer.area();
        // A 5 by 5 stone floor at y 0 gives the feature level ground; the checks then read one
        // layer up, at (3, 1, 1) for the chest and (0, 1, 0) for the corner.
        for (int x = 0; x < 5; x++) {
            for (int z = 0; z < 5; z++) {
                area.setBlock(new BlockPos(x, 0, z), Blocks.STONE);
            }
        }
        ServerLevel level = area.getLevel();
        BlockPos origin = area.absolutePos(BlockPos.ZERO);
        assertTrue(ModMarket.HIDEOUT.get().place(NoneFeatureConfiguration.INSTANCE, level,
                level.getChunkSource().getGenerator(), level.random, origin));
        assertTrue(area.getBlockState(new BlockPos(3, 1, 1)).is(Blocks.CHEST), "no stash");
        assertTrue(area.getBlockState(new BlockPos(0, 1, 0)).is(Blocks.COBBLESTONE) || area.getBlockState(new BlockPos(0, 1, 0)).is(Blocks.MOSSY_COBBLESTONE));
        // Exactly one dealer within six blocks of the origin is required, so none or two both
        // fail.
        assertEquals(1, level.getEntitiesOfClass(DealerEntity.class, new AABB(origin).inflate(6), dealer -> true).size(), "no dealer");
    }
}
