/*
 * Checks on a started overworld that a hardy genome does not let cannabis grow without light. The
 * same plant is grown once inside a stone box and once in the open, each time through 200 direct
 * random ticks.
 */
package de.pelderix.plantations.plant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;

import org.junit.jupiter.api.Test;

/** Growth rules of the mod's crops on the stand-in server, through their random ticks. */
class GrowthRulesTest {

    /** Hardiness softens the climate, not the light gate: a hardy cannabis stays put in a dark cellar and grows in the open. */
    @Test
    void hardinessDoesNotOpenTheLightGate() {
        ServerLevel level = Main.start().overworld();
        Genome hardy = new Genome(0.5, 0.5, 0.5, 0.8, 0.7, false, 0);
        BlockPos cellar = new BlockPos(5000, 200, 5000);
        // Stone fills a 3 × 4 × 3 box around the cellar. Planting then replaces the block below
        // with farmland and the centre with the crop, so stone stays on every side and above.
        BlockPos.betweenClosed(cellar.offset(-1, -2, -1), cellar.offset(1, 1, 1)).forEach(p -> level.setBlock(p, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL));
        assertEquals(1, ageAfterRandomTicks(level, cellar, hardy));
        // Eight blocks along x lies outside the box, where the same crop must get past age 1.
        assertTrue(ageAfterRandomTicks(level, cellar.offset(8, 0, 0), hardy) > 1, "no growth in the open");
    }

    private static int ageAfterRandomTicks(ServerLevel level, BlockPos pos, Genome genome) {
        GeneticCropBlock cannabis = ModBlocks.CANNABIS.get();
        level.setBlock(pos.below(), Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE), Block.UPDATE_ALL);
        // The crop is placed before its genome is set, since the block entity is fetched from this
        // position right after.
        level.setBlock(pos, cannabis.getStateForAge(1), Block.UPDATE_ALL);
        ((PlantGenesBlockEntity) level.getBlockEntity(pos)).setGenome(genome);
        for (int i = 0; i < 200; i++) {
            level.getBlockState(pos).randomTick(level, pos, level.random);
        }
        return cannabis.getAge(level.getBlockState(pos));
    }
}
