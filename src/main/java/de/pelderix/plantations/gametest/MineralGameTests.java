/*
 * Four game tests cover the mineral content. The first checks ore loot and the second checks
 * common tags and the wood-ash smelting recipe. The third checks the config switch that stops ore
 * placement, and the fourth follows wood ash from a shovelled campfire into a garden bed's soil
 * values. The config tests change shared config values and reset them in finally blocks, and the
 * campfire test needs a mock server player.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.mineral.OreTogglePlacement;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModTags;
import de.pelderix.plantations.soil.SoilBlockEntity;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class MineralGameTests {

    private static final String EMPTY = "empty_3x3";

    private MineralGameTests() {
    }

    @GameTest(template = EMPTY)
    public static void oresDropTheirMinerals(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // No block is placed here; getDrops only evaluates the loot table for the given state at
        // this position.
        BlockPos pos = helper.absolutePos(new BlockPos(1, 1, 1));
        // A plain stone pickaxe without enchantments, so the ores must drop with stone tier and no
        // fortune bonus.
        ItemStack stone = new ItemStack(Items.STONE_PICKAXE);
        // Local record pairing each ore with the single mineral it must drop.
        record Case(Block ore, Item mineral) {
        }
        for (Case test : List.of(
                new Case(ModBlocks.SALTPETER_ORE.get(), ModItems.SALTPETER.get()),
                new Case(ModBlocks.DEEPSLATE_APATITE_ORE.get(), ModItems.APATITE.get()),
                new Case(ModBlocks.POTASH_ORE.get(), ModItems.POTASH.get()),
                new Case(ModBlocks.NETHER_SULFUR_ORE.get(), ModItems.SULFUR.get()))) {
            // Entity and block entity are null, so only the tool and the state drive the loot
            // table.
            List<ItemStack> drops = Block.getDrops(test.ore().defaultBlockState(), level, pos, null, null, stone);
            // size() counts stacks, not items; a single stack of several minerals still passes.
            helper.assertTrue(drops.size() == 1 && drops.get(0).is(test.mineral()),
                    test.ore() + " should drop " + test.mineral() + ", got " + drops);
        }
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void mineralsCarryCommonTags(GameTestHelper helper) {
        // Minerals and ores carry the common c: tags.
        helper.assertTrue(new ItemStack(ModItems.SALTPETER.get()).is(ModTags.DUSTS_SALTPETER), "saltpeter is c:dusts/saltpeter");
        helper.assertTrue(new ItemStack(ModItems.APATITE.get()).is(ModTags.GEMS_APATITE), "apatite is c:gems/apatite");
        helper.assertTrue(new ItemStack(ModItems.POTASH.get()).is(ModTags.DUSTS_POTASH), "potash is c:dusts/potash");
        helper.assertTrue(new ItemStack(ModItems.SULFUR.get()).is(ModTags.DUSTS_SULFUR), "sulfur is c:dusts/sulfur");
        helper.assertTrue(ModBlocks.NETHER_SULFUR_ORE.get().defaultBlockState().is(Tags.Blocks.ORES), "ores are c:ores");

        // Asks the recipe manager which smelting recipe accepts a single wood ash.
        Optional<RecipeHolder<SmeltingRecipe>> smelt = helper.getLevel().getRecipeManager().getRecipeFor(
                RecipeType.SMELTING, new SingleRecipeInput(new ItemStack(ModItems.WOOD_ASH.get())), helper.getLevel());
        helper.assertTrue(smelt.isPresent() && smelt.get().value().getResultItem(helper.getLevel().registryAccess())
                .is(ModItems.POTASH.get()), "wood ash smelts into potash, so potash needs no ore");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void oreSwitchTurnsGenerationOff(GameTestHelper helper) {
        OreTogglePlacement placement = new OreTogglePlacement("apatite");
        // A fixed seed keeps the random source repeatable between runs.
        RandomSource random = RandomSource.create(1L);

        // A count of 1 means the origin passed through; 0 means the placement filtered it out.
        helper.assertTrue(placement.getPositions(null, random, BlockPos.ZERO).count() == 1L,
                "apatite generates by default");

        // The same key string as the placement's constructor argument selects the config switch it
        // reads.
        ModConfigSpec.BooleanValue apatite = PlantationsConfig.ORES.get("apatite");
        apatite.set(false);
        try {
            // The same placement instance is asked again, so the config value is read on each call
            // rather than stored at construction.
            helper.assertTrue(placement.getPositions(null, random, BlockPos.ZERO).count() == 0L,
                    "worldgen.apatite=false stops it");
        } finally {
            // Always writes true rather than the earlier value; the first assertion shows true is
            // the state the test starts from.
            apatite.set(true);
        }
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void woodAshFromCampfiresFeedsTheSoil(GameTestHelper helper) {
        // Returns early when GameTestSupport reports that mock server players must be skipped
        // here.
        if (GameTestSupport.skipMockServerPlayers(helper)) {
            return;
        }
        // A shovel puts out a lit campfire.
        BlockPos fire = new BlockPos(1, 1, 1);
        // A freshly placed campfire is lit in its default state, so the shovel has a fire to put
        // out.
        helper.setBlock(fire, Blocks.CAMPFIRE);

        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        ItemStack shovel = new ItemStack(Items.IRON_SHOVEL);
        player.setItemInHand(InteractionHand.MAIN_HAND, shovel);

        BlockPos abs = helper.absolutePos(fire);
        // Simulates a right-click on the top face at the block's centre through the player's game
        // mode, like a real click.
        player.gameMode.useItemOn(player, helper.getLevel(), shovel, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false));

        helper.assertBlockProperty(fire, CampfireBlock.LIT, false);

        // The ash drops near the fire.
        List<ItemEntity> ash = helper.getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(abs).inflate(1.5),
                entity -> entity.getItem().is(ModItems.WOOD_ASH.get()));
        helper.assertTrue(!ash.isEmpty(), "putting out a campfire with a shovel leaves wood ash");

        // Wood ash used on a garden bed amends the soil.
        BlockPos bed = new BlockPos(1, 1, 2);
        helper.setBlock(bed, ModBlocks.GARDEN_BED.get());
        // The cast expects the garden bed to carry a SoilBlockEntity.
        SoilBlockEntity soil = (SoilBlockEntity) helper.getBlockEntity(bed);
        // Potassium and pH are read before the amendment so the strict increases can be compared
        // afterwards.
        double k = soil.soil().k();
        double ph = soil.soil().ph();

        ItemStack ashStack = new ItemStack(ModItems.WOOD_ASH.get());
        // The stack is put in the hand because the call below passes the same stack and hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, ashStack);
        BlockPos bedAbs = helper.absolutePos(bed);
        // Calling the block state's useItemOn directly exercises the bed's item handler without
        // going through the game mode.
        helper.getLevel().getBlockState(bedAbs).useItemOn(ashStack, helper.getLevel(), player,
                InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(bedAbs), Direction.UP, bedAbs, false));

        helper.assertTrue(soil.soil().k() > k && soil.soil().ph() > ph,
                "wood ash adds potassium and raises pH: K " + k + " -> " + soil.soil().k()
                        + ", pH " + ph + " -> " + soil.soil().ph());
        helper.succeed();
    }
}
