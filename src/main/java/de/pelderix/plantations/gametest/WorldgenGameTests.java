/*
 * Game tests for wild crops in world generation. The first test checks that the WILD property
 * alone decides whether a cannabis state can survive on a grass block. The second runs a vanilla
 * RANDOM_PATCH feature with a wild cannabis state over a grass floor and requires that it places
 * at least one plant and that every plant is wild. The third samples WildPlantPlacement many times
 * with the config switch on and then off, requiring some positions when on and none when off, and
 * restores the saved setting in a finally block.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.plant.PlantCropBlock;
import de.pelderix.plantations.plant.WildPlantPlacement;
import de.pelderix.plantations.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.data.worldgen.placement.PlacementUtils;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Wilde Pflanzen in der Weltgenerierung. Sie wachsen auf Gras, gepflanzte
 * nicht, und die Config schaltet sie ab.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class WorldgenGameTests {

	private WorldgenGameTests() {}

	private static final String EMPTY = "empty_3x3";

	/** Was von Natur aus wächst, darf auf Gras bestehen bleiben, Gepflanztes nicht. */
	@GameTest(template = EMPTY)
	public static void wildPlantsGrowOnGrassButPlantedOnesDoNot(GameTestHelper helper) {
		// The crop position sits directly on the grass block placed one layer below it.
		BlockPos crop = new BlockPos(1, 2, 1);
		helper.setBlock(crop.below(), Blocks.GRASS_BLOCK);

		BlockState planted = ModBlocks.CANNABIS.get().getStateForAge(5);
		// Both states share age 5 and differ only in WILD, so any difference in survival comes
		// from that flag.
		BlockState wild = planted.setValue(PlantCropBlock.WILD, true);

		ServerLevel level = helper.getLevel();
		helper.assertTrue(wild.canSurvive(level, helper.absolutePos(crop)),
				"Wild cannabis should survive on grass");
		helper.assertFalse(planted.canSurvive(level, helper.absolutePos(crop)),
				"Planted cannabis needs farmland or a growing medium");
		helper.succeed();
	}

	/** Der Feature-Patch setzt das Kraut als wild auf Gras. */
	@GameTest(template = EMPTY)
	public static void wildPatchPlacesWildPlantsOnGrass(GameTestHelper helper) {
		// Every floor cell at height 1 gets grass, so any spot the patch picks has a dirt-tagged
		// block beneath it.
		for (int x = 0; x < 3; x++) {
			for (int z = 0; z < 3; z++) {
				helper.setBlock(new BlockPos(x, 1, z), Blocks.GRASS_BLOCK);
			}
		}
		BlockState wild = ModBlocks.CANNABIS.get().getStateForAge(6)
				.setValue(PlantCropBlock.WILD, true);

		// The vanilla arguments are 30 tries, a horizontal spread of 1 and a vertical spread of 0,
		// so from an origin at relative (1, 2, 1) every try lands on the 3x3 layer at height 2.
		RandomPatchConfiguration patch = new RandomPatchConfiguration(30, 1, 0,
				PlacementUtils.filtered(
						net.minecraft.world.level.levelgen.feature.Feature.SIMPLE_BLOCK,
						new SimpleBlockConfiguration(BlockStateProvider.simple(wild)),
						BlockPredicate.allOf(BlockPredicate.ONLY_IN_AIR_PREDICATE,
								BlockPredicate.matchesTag(Direction.DOWN.getNormal(), BlockTags.DIRT))));

		ServerLevel level = helper.getLevel();
		// The fixed seed 1 makes the chosen spots, and so the result, the same on every run.
		net.minecraft.world.level.levelgen.feature.Feature.RANDOM_PATCH.place(patch, level,
				level.getChunkSource().getGenerator(), RandomSource.create(1L),
				helper.absolutePos(new BlockPos(1, 2, 1)));

		// Nicht jede Stelle verträgt etwas, aber ein Patch dieser Größe trifft
		int found = 0;
		// This scans the whole layer the patch can reach, and any cannabis found there must carry
		// WILD=true.
		for (int x = 0; x < 3; x++) {
			for (int z = 0; z < 3; z++) {
				BlockState state = level.getBlockState(helper.absolutePos(new BlockPos(x, 2, z)));
				if (state.is(ModBlocks.CANNABIS.get())) {
					helper.assertTrue(state.getValue(PlantCropBlock.WILD), "Generated plants must be wild");
					found++;
				}
			}
		}
		helper.assertTrue(found > 0, "The patch should place wild cannabis");
		helper.succeed();
	}

	/** Die Config ist nicht nur eine Beschriftung. AUS heißt: kein einziges Samenkorn. */
	@GameTest(template = EMPTY)
	public static void disabledWildPlantsNeverGenerate(GameTestHelper helper) {
		WildPlantPlacement cannabis = new WildPlantPlacement(Plantations.id("cannabis"));
		// One seeded random is shared by both loops, so the disabled loop continues the same
		// number sequence instead of starting over.
		RandomSource random = RandomSource.create(7L);
		BlockPos origin = helper.absolutePos(BlockPos.ZERO);

		// The setting is saved first so the finally block can restore it even if an assertion
		// throws.
		boolean before = PlantationsConfig.CANNABIS_WILD.get();
		try {
			// Gegenprobe: aktiv erscheint es, sonst ist der Test blind
			PlantationsConfig.CANNABIS_WILD.set(true);
			long enabled = 0;
			// A null context is passed, and 2000 samples give a rare placement enough chances to
			// occur at least once while the setting is on.
			for (int i = 0; i < 2000; i++) enabled += cannabis.getPositions(null, random, origin).count();
			helper.assertTrue(enabled > 0, "Enabled wild cannabis should generate sometimes");

			// Nicht selten, sondern nie
			PlantationsConfig.CANNABIS_WILD.set(false);
			long disabled = 0;
			// With the setting off, the positions from all 2000 samples must add up to exactly
			// zero.
			for (int i = 0; i < 2000; i++) disabled += cannabis.getPositions(null, random, origin).count();
			helper.assertTrue(disabled == 0, "Disabled wild cannabis must never generate");
		} finally {
			PlantationsConfig.CANNABIS_WILD.set(before);
		}
		helper.succeed();
	}
}
