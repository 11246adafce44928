/*
 * Exercises the mod's blocks and items the way play reaches them, each test on a fresh area from
 * OnServer. Placed blocks are right-clicked through the game mode by use, block entity tickers run
 * inside whole level ticks, and menus are driven by their quick-move and button calls. Most tests
 * place a block at AT on a stone floor, give a mock player a stack with holding, use the block,
 * then inspect the hand, the inventory, the block state or the block entity. Since every test
 * calls area(), none sees blocks left by another.
 */
package de.pelderix.plantations.content;

import static de.pelderix.plantations.OnServer.area;
import static de.pelderix.plantations.OnServer.sneaking;
import static de.pelderix.plantations.OnServer.ticks;
import static de.pelderix.plantations.OnServer.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.plantations.blackmarket.DeadDropBlockEntity;
import de.pelderix.plantations.content.freshness.Freshness;
import de.pelderix.plantations.content.freshness.IceBoxBlockEntity;
import de.pelderix.plantations.content.hydro.PumpBlockEntity;
import de.pelderix.plantations.content.indoor.GrowTentWallBlock;
import de.pelderix.plantations.content.organic.CloverBlock;
import de.pelderix.plantations.content.processing.CuringJarBlock;
import de.pelderix.plantations.content.seedbank.SeedBankBlockEntity;
import de.pelderix.plantations.content.seedbank.SeedBankMenu;
import de.pelderix.plantations.mycology.Culture;
import de.pelderix.plantations.mycology.CultureItem;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModEffects;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/**
 * The blocks and items, each used by a player as the game calls them:
 * a right click through the game mode, block entity tickers through level ticks, a menu's moves.
 */
class BlockJobsTest {

    /**
     * Blocks go one up from the area's origin corner, so AT.below() is their floor and AT.above()
     * is where an item used on a floor's top face puts its block.
     */
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    /** Sets the block at {@link #AT} on a stone floor and answers its absolute position. */
    private static BlockPos place(GameTestHelper area, Block block) {
        // Stone goes under AT so the block has ground to stand on. The absolute position is
        // returned because use clicks in world coordinates, not area ones.
        area.setBlock(AT.below(), Blocks.STONE);
        area.setBlock(AT, block);
        return area.absolutePos(AT);
    }

    /**
     * A mock player in the area with count items in the main hand, which is the stack use clicks
     * with.
     */
    private static ServerPlayer holding(GameTestHelper area, Item item, int count) {
        ServerPlayer player = area.makeMockServerPlayerInLevel();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        return player;
    }

    @Test
    void dryingRackTakesFreshBudsByHandAndDriesThemByItsTicker() {
        GameTestHelper area = area();
        BlockPos rack = place(area, ModBlocks.DRYING_RACK.get());
        ServerPlayer player = holding(area, ModItems.FRESH_CANNABIS_BUD.get(), 4);
        // consumesAction shows the rack took the click rather than passing it on; the empty hand
        // then shows all four buds went in.
        assertTrue(use(player, rack).consumesAction(), "the rack refused fresh buds");
        assertTrue(player.getMainHandItem().isEmpty());
        // 1300 ticks are given for drying; a further use with the empty hand has to bring all four
        // dried buds into the inventory.
        ticks(player, 1300);
        use(player, rack);
        assertEquals(4, player.getInventory().countItem(ModItems.DRIED_CANNABIS_BUD.get()));
    }

    @Test
    void curingJarIsFilledByHandAndEmptiedBySneaking() {
        GameTestHelper area = area();
        BlockPos jar = place(area, ModBlocks.CURING_JAR.get());
        ServerPlayer player = holding(area, ModItems.DRIED_CANNABIS_BUD.get(), 8);
        use(player, jar);
        assertTrue(player.getMainHandItem().isEmpty());
        assertTrue(area.getBlockState(AT).getValue(CuringJarBlock.FILLED));
        // The sneaking player's shift key always reads as down, so the same use that filled the
        // jar now has to return all eight buds and clear FILLED.
        ServerPlayer sneaker = sneaking(area);
        use(sneaker, jar);
        assertEquals(8, sneaker.getInventory().countItem(ModItems.DRIED_CANNABIS_BUD.get()));
        assertTrue(!area.getBlockState(AT).getValue(CuringJarBlock.FILLED));
    }

    @Test
    void fermentationCrockTakesIngredientsByHandAndGivesThemBackToASneakingHand() {
        GameTestHelper area = area();
        BlockPos crock = place(area, ModBlocks.FERMENTATION_CROCK.get());
        ServerPlayer player = holding(area, Items.SUGAR, 3);
        use(player, crock);
        assertTrue(player.getMainHandItem().isEmpty(), "the crock left the sugar in the hand");
        ServerPlayer sneaker = sneaking(area);
        // Three sugar went in by hand; the sneaking use has to give all three back.
        use(sneaker, crock);
        assertEquals(3, sneaker.getInventory().countItem(Items.SUGAR));
    }

    @Test
    void seedBankTakesSeedsOnly() {
        GameTestHelper area = area();
        BlockPos bank = place(area, ModBlocks.SEED_BANK.get());
        ServerPlayer player = area.makeMockServerPlayerInLevel();
        player.getInventory().setItem(0, new ItemStack(Items.DIRT));
        player.getInventory().setItem(1, new ItemStack(ModItems.CANNABIS_SEEDS.get(), 5));
        use(player, bank);
        SeedBankMenu menu = assertInstanceOf(SeedBankMenu.class, player.containerMenu);
        // The hotbar follows the bank's 27 slots and the 27 of the inventory.
        menu.quickMoveStack(player, 54);
        // With 27 bank slots and 27 inventory slots before the hotbar, 54 is hotbar slot 0 with
        // the dirt and 55 is hotbar slot 1 with the seeds. Shift-moving both must leave the dirt
        // where it is and put all five seeds in the bank's first slot.
        menu.quickMoveStack(player, 55);
        assertEquals(Items.DIRT, player.getInventory().getItem(0).getItem(), "dirt went into the seed bank");
        assertEquals(5, menu.slots.get(0).getItem().getCount(), "the seeds did not go in");
    }

    @Test
    void iceBoxKeepsProduceFresherThanOutside() {
        GameTestHelper area = area();
        place(area, ModBlocks.ICE_BOX.get());
        ItemStack outside = new ItemStack(ModItems.KHAT_BUNDLE.get());
        // Both stacks carry the same stamp, one copy goes into the box and the other stays
        // outside, so after 200 ticks only where they were kept differs.
        Freshness.stamp(outside, area.getLevel().getGameTime());
        area.<IceBoxBlockEntity>getBlockEntity(AT).setItem(0, outside.copy());
        ticks(area.makeMockServerPlayerInLevel(), 200);
        ItemStack boxed = area.<IceBoxBlockEntity>getBlockEntity(AT).getItem(0);
        assertTrue(Freshness.of(boxed, area.getLevel()) > Freshness.of(outside, area.getLevel()), "the ice box kept nothing fresher");
    }

    @Test
    void deadDropBelongsToItsPlacerAndAnUnownedOneToWhoeverOpensIt() {
        GameTestHelper area = area();
        BlockPos floor = place(area, Blocks.STONE);
        ServerPlayer placer = holding(area, ModItems.DEAD_DROP.get(), 1);
        // Using the dead drop on the floor's top face places it at AT.above(), whose block entity
        // must then name the placer as owner.
        use(placer, floor);
        assertTrue(area.<DeadDropBlockEntity>getBlockEntity(AT.above()).isOwner(placer), "the placer does not own it");

        BlockPos unowned = area.absolutePos(AT.east());
        // A dead drop set with setBlock has no placer, so the first player to open it must get a
        // chest menu and become its owner.
        area.setBlock(AT.east(), ModBlocks.DEAD_DROP.get());
        ServerPlayer opener = area.makeMockServerPlayerInLevel();
        use(opener, unowned);
        assertInstanceOf(ChestMenu.class, opener.containerMenu);
        assertTrue(area.<DeadDropBlockEntity>getBlockEntity(AT.east()).isOwner(opener), "opening did not claim it");
    }

    @Test
    void containerBlockDropsItsContentsWhenBroken() {
        GameTestHelper area = area();
        BlockPos bank = place(area, ModBlocks.SEED_BANK.get());
        area.<SeedBankBlockEntity>getBlockEntity(AT).setItem(3, new ItemStack(ModItems.CANNABIS_SEEDS.get(), 5));
        // Breaking through the game mode runs the block's drop path, so the seeds must turn up as
        // an item entity within 1.5 blocks of AT.
        area.makeMockServerPlayerInLevel().gameMode.destroyBlock(bank);
        area.assertItemEntityPresent(ModItems.CANNABIS_SEEDS.get(), AT, 1.5);
    }

    @Test
    void cloverInFlowerIsDugInWhenBroken() {
        GameTestHelper area = area();
        // The clover stands on a garden bed whose nitrogen is read before and after; AGE at
        // MAX_AGE puts the clover in flower.
        area.setBlock(AT.below(), ModBlocks.GARDEN_BED.get());
        SoilBlockEntity soil = area.getBlockEntity(AT.below());
        double nitrogen = soil.soil().n();
        area.setBlock(AT, ModBlocks.CLOVER.get().defaultBlockState().setValue(CloverBlock.AGE, CloverBlock.MAX_AGE));
        area.makeMockServerPlayerInLevel().gameMode.destroyBlock(area.absolutePos(AT));
        assertTrue(soil.soil().n() > nitrogen, "the clover was not dug in");
    }

    @Test
    void pumpBurnsFuelGivenByHand() {
        GameTestHelper area = area();
        BlockPos pump = place(area, ModBlocks.PUMP.get());
        ServerPlayer player = holding(area, Items.COAL, 2);
        use(player, pump);
        // Of the two coal one is burned, so one stays in the hand and the pump's energy must be
        // above zero.
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(area.<PumpBlockEntity>getBlockEntity(AT).energy().getEnergyStored() > 0, "no energy from the coal");
    }

    @Test
    void growTentWallFacesWherePlacerLooks() {
        GameTestHelper area = area();
        BlockPos floor = place(area, Blocks.STONE);
        ServerPlayer player = holding(area, ModItems.GROW_TENT_WALL.get(), 1);
        // An X rotation of 90 degrees looks straight down, so the wall placed on the floor must
        // face DOWN.
        player.setXRot(90.0F);
        use(player, floor);
        assertEquals(Direction.DOWN, area.getBlockState(AT.above()).getValue(GrowTentWallBlock.FACING));
    }

    @Test
    void stillAirBoxMakesInoculationClean() {
        GameTestHelper area = area();
        BlockPos box = place(area, ModBlocks.STILL_AIR_BOX.get());
        ServerPlayer player = area.makeMockServerPlayerInLevel();
        // Each run refills both hands with one spore print and one agar plate, so every use
        // inoculates once and sixty cultures must end up in the inventory.
        int runs = 60;
        for (int i = 0; i < runs; i++) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SPORE_PRINT.get()));
            player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.AGAR_PLATE.get()));
            use(player, box);
        }
        int cultures = 0;
        int mouldy = 0;
        for (ItemStack stack : player.getInventory().items) {
            Culture culture = CultureItem.culture(stack);
            cultures += culture != null ? stack.getCount() : 0;
            mouldy += culture != null && culture.contaminated() ? stack.getCount() : 0;
        }
        assertEquals(runs, cultures);
        // Still air moulds one in ten, open air one in two.
        assertTrue(mouldy < runs / 4, "mouldy in still air: " + mouldy);
    }

    @Test
    void drinkGivesTheBottleBack() {
        GameTestHelper area = area();
        ServerPlayer player = holding(area, ModItems.COCA_TEA.get(), 1);
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        // use starts drinking, and the 40 ticks let the drink finish so the bottle ends up in the
        // hand.
        ticks(player, 40);
        assertEquals(Items.GLASS_BOTTLE, player.getMainHandItem().getItem());
    }

    @Test
    void relaxedHealsSlowly() {
        ServerPlayer player = area().makeMockServerPlayerInLevel();
        player.setHealth(10.0F);
        player.addEffect(new MobEffectInstance(ModEffects.RELAXED, 400));
        ticks(player, 100);
        // RELAXED lasts 400 ticks; over the first 100 the player must gain exactly one point, from
        // 10 to 11.
        assertEquals(11.0F, player.getHealth());
    }
}
