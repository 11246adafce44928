/*
 * Game tests for how datura spreads, plus one check on its arrow item. plot lays a 3×3 floor of
 * the chosen soil at y=1 with a datura at age 6 in the middle. seedAttempts calls the plant's
 * trySeed directly a fixed number of times with the level's random source, then counts datura on
 * the eight cells around the centre at y=2. The spread tests differ only in what lies under the
 * plant. Moist farmland must get at least three weeds, while garden beds given set soil states, or
 * sprayed with herbicide, must get none. The arrow test only reads the item's potion component.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.plant.WeedCropBlock;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModEffects;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Live checks for the datura: spreading, mulched beds and herbicide, and the poisoned
 * arrows.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class DaturaGameTests {
    private static final String EMPTY = "empty_3x3";
    /**
     * Relative position of the parent plant, one layer above the plot floor at y=1.
     */
    private static final BlockPos CENTER = new BlockPos(1, 2, 1);

    private DaturaGameTests() {
    }

    /** A 3×3 plot of the given soil with a mature datura plant in the middle. */
    private static void plot(GameTestHelper helper, Block soil) {
        // Covers all nine floor cells, including the one under the parent plant.
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                // Farmland is special-cased to maximum moisture; any other soil goes in its
                // default state.
                helper.setBlock(new BlockPos(x, 1, z),
                        soil == Blocks.FARMLAND
                                ? Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE)
                                : soil.defaultBlockState());
            }
        }
        helper.setBlock(CENTER, ModBlocks.DATURA.get().getStateForAge(6));
    }

    /** Makes the given number of seeding attempts; counts the datura that took root around the center. */
    private static int seedAttempts(GameTestHelper helper, int attempts) {
        ServerLevel level = helper.getLevel();
        BlockPos abs = helper.absolutePos(CENTER);
        // trySeed gets the level's random source, so results vary between runs; callers use 300
        // attempts to get past that chance.
        for (int i = 0; i < attempts; i++) {
            ModBlocks.DATURA.get().trySeed(level, abs, level.random);
        }
        int weeds = 0;
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                // The centre holds the parent plant, which would otherwise count as one weed.
                if ((x == 1 && z == 1)) continue;
                // Only the layer right above the floor is checked, so the result ranges from 0 to
                // 8.
                if (level.getBlockState(helper.absolutePos(new BlockPos(x, 2, z)))
                        .is(ModBlocks.DATURA.get())) {
                    weeds++;
                }
            }
        }
        return weeds;
    }

    /** Untended farmland gets invaded. */
    @GameTest(template = EMPTY)
    public static void untendedFarmlandGetsInvaded(GameTestHelper helper) {
        plot(helper, Blocks.FARMLAND);
        int weeds = seedAttempts(helper, 300);
        // Needs at least 3 of the 8 neighbouring cells taken after 300 attempts.
        helper.assertTrue(weeds >= 3, "Datura should spread over untended farmland, found " + weeds);
        helper.succeed();
    }

    /** Mulched living beds keep datura out. */
    @GameTest(template = EMPTY)
    public static void mulchedLivingBedsResist(GameTestHelper helper) {
        plot(helper, ModBlocks.GARDEN_BED.get());
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                // The cast expects every garden bed block to carry a SoilBlockEntity; the same
                // soil state is set on all nine beds.
                SoilBlockEntity bed = (SoilBlockEntity) helper.getBlockEntity(new BlockPos(x, 1, z));
                bed.setSoil(new SoilState(50, 50, 50, 100, 90.0, 0.0, 6.5, 60));
            }
        }
        // Exactly zero is required here: even a single weed in 300 attempts fails the test.
        helper.assertTrue(seedAttempts(helper, 300) == 0,
                "A mulched living bed should keep datura out");
        helper.succeed();
    }

    /** Herbicide kills the weed, costs the plot life, and keeps datura out afterwards. */
    @GameTest(template = EMPTY)
    public static void herbicideKillsWeedsAndKeepsThemOut(GameTestHelper helper) {
        plot(helper, ModBlocks.GARDEN_BED.get());
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                SoilBlockEntity bed = (SoilBlockEntity) helper.getBlockEntity(new BlockPos(x, 1, z));
                // Unlike the mulched test, the fourth and fifth SoilState arguments are 0.0 here,
                // so keeping datura out afterwards rests on the spray, not on this starting state.
                bed.setSoil(new SoilState(50, 50, 50, 0.0, 0.0, 0.0, 6.5, 60));
            }
        }
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack spray = new ItemStack(ModItems.HERBICIDE.get());
        // UseOnContext built from a player and hand takes the item from that hand, so the spray
        // has to be held before useOn.
        player.setItemInHand(InteractionHand.MAIN_HAND, spray);
        BlockPos bed = helper.absolutePos(new BlockPos(1, 1, 1));
        // The hit point is raised half a block to the top face of the centre bed, the face the
        // datura stands on.
        spray.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(bed).add(0, 0.5, 0), Direction.UP, bed, false)));

        // Spraying the bed under the plant has to remove the plant itself.
        helper.assertBlockNotPresent(ModBlocks.DATURA.get(), CENTER);
        // Only the centre bed's life is read, the one that was sprayed.
        double life = ((SoilBlockEntity) helper.getBlockEntity(new BlockPos(1, 1, 1))).soil().life();
        helper.assertTrue(life < 1.0, "Herbicide costs soil life");

        // a freshly placed plant can't seed into the sprayed beds
        helper.setBlock(CENTER, ModBlocks.DATURA.get().getStateForAge(6));
        helper.assertTrue(seedAttempts(helper, 300) == 0, "Sprayed beds stay weed-free");
        helper.succeed();
    }

    /** Datura arrows carry Delirium. */
    @GameTest(template = EMPTY)
    public static void daturaArrowsCarryTheirPoison(GameTestHelper helper) {
        // The component can be absent, so the null check inside the assertion comes before the
        // effects are read.
        PotionContents contents = new ItemStack(ModItems.DATURA_ARROW.get()).get(DataComponents.POTION_CONTENTS);
        helper.assertTrue(contents != null && contents.customEffects().stream()
                        .anyMatch(effect -> effect.getEffect().is(ModEffects.DELIRIUM.getKey())),
                "Datura arrows should bring on Delirium in what they hit");
        helper.succeed();
    }
}
