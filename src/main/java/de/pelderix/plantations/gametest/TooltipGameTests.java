/*
 * Game tests for the tooltip lines that BlockInfo builds on the server for the mod's blocks. The
 * first test places a garden bed with a cannabis crop and a fermentation crock, then compares the
 * translation keys in each block's main and sneak lines, and round-trips the plant's lines through
 * NBT. The second test walks every registered block entity type and creates one for the first
 * block that accepts it. It collects types that are none of Inspectable, SoilBlockEntity or
 * PlantGenesBlockEntity, leaving out the listed container ids.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.compat.tooltip.BlockInfo;
import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.content.fermentation.FermentationCrockBlockEntity;
import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.plant.PlantGenesBlockEntity;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.soil.SoilBlockEntity;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Tooltip-Zeilen. Wer eine Blockentity hat, hat auch Zeilen, außer den
 * reinen Behältern.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class TooltipGameTests {

	private TooltipGameTests() {}

	private static final String EMPTY = "empty_3x3";

	/** Behälter mit eigenem Inhalt ohne Progress, der Rest muss Zeilen haben. */
	private static final Set<String> CONTAINERS = Set.of("seed_bank", "ice_box", "dead_drop");

	/**
	 * Only translatable lines give a key, so literal lines such as the strain name are ignored;
	 * the result is a set, so callers can test whether a key is present but not how often.
	 */
	private static Set<String> keys(List<Component> lines) {
		return lines.stream().map(Component::getContents)
				.filter(c -> c instanceof TranslatableContents)
				.map(c -> ((TranslatableContents) c).getKey())
				.collect(Collectors.toSet());
	}

	/**
	 * Turns the test-relative position into a world position and reads state and block entity
	 * there; the block entity is null where the block has none.
	 */
	private static BlockInfo.Lines lines(GameTestHelper helper, BlockPos pos) {
		BlockPos abs = helper.absolutePos(pos);
		ServerLevel level = helper.getLevel();
		return BlockInfo.server(level, abs, level.getBlockState(abs), level.getBlockEntity(abs));
	}

	/** Bodenwerte, Wachstum, Gene und Fortschritt erscheinen dort, wo es sie gibt. */
	@GameTest(template = EMPTY)
	public static void tooltipsForSoilCropsAndMachines(GameTestHelper helper) {
		BlockPos bed = new BlockPos(1, 1, 1);
		helper.setBlock(bed, ModBlocks.GARDEN_BED.get());
		helper.setBlock(bed.above(), ModBlocks.CANNABIS.get());
		// The cast relies on the cannabis crop creating a PlantGenesBlockEntity; any other type
		// throws a ClassCastException here.
		PlantGenesBlockEntity genes = (PlantGenesBlockEntity) helper.getBlockEntity(bed.above());
		genes.setGenome(new Genome(0.7, 0.6, 0.5, 0.5, 0.8, false, 0));
		genes.setStrain(Component.literal("Test Kush"));

		BlockInfo.Lines soil = lines(helper, bed);
		// Besides the quality_cap key, the soil needs at least four main lines, and that count
		// includes lines that are not translatable.
		helper.assertTrue(keys(soil.main()).contains("soil.plantations.quality_cap") && soil.main().size() >= 4,
				"soil stats: " + soil.main());

		BlockInfo.Lines plant = lines(helper, bed.above());
		helper.assertTrue(keys(plant.main()).containsAll(Set.of("jade.plantations.growth", "jade.plantations.quality")),
				"growth and quality: " + plant.main());
		helper.assertTrue(keys(plant.sneak()).containsAll(Set.of("genetics.plantations.strain", "genetics.plantations.traits")),
				"genetics when sneaking: " + plant.sneak());
		// BlockInfo.shown with false gives what a player who is not sneaking sees, which must
		// contain the hint to sneak.
		helper.assertTrue(keys(BlockInfo.shown(plant, false)).contains("jade.plantations.sneak"), "a hint while not sneaking");

		// Die Anlage zeigt ihren Fortschritt
		BlockPos crockPos = new BlockPos(0, 1, 0);
		helper.setBlock(crockPos, ModBlocks.FERMENTATION_CROCK.get());
		FermentationCrockBlockEntity crock = (FermentationCrockBlockEntity) helper.getBlockEntity(crockPos);
		// The three inputs are inserted for real (simulate is false) into the crock's input
		// handler, and afterwards the crock's main lines must contain the progress key.
		for (ItemStack input : new ItemStack[] {
				new ItemStack(Items.SHORT_GRASS), new ItemStack(Items.SUGAR), new ItemStack(Items.GLASS_BOTTLE)}) {
			ItemHandlerHelper.insertItemStacked(crock.inputs(), input, false);
		}
		helper.assertTrue(keys(lines(helper, crockPos).main()).contains("block.plantations.fermentation_crock.progress"),
				"the crock's progress");

		// Roundtrip über NBT
		CompoundTag tag = new CompoundTag();
		// The plant's lines are written to a fresh tag and read back; main lines are compared by
		// their rendered strings in order, sneak lines only by count.
		plant.write(tag, helper.getLevel().registryAccess());
		BlockInfo.Lines back = BlockInfo.Lines.read(tag, helper.getLevel().registryAccess());
		// The null check comes first because read may give null, and the checks after it would
		// then throw.
		helper.assertTrue(back != null
						&& back.main().stream().map(Component::getString).toList()
								.equals(plant.main().stream().map(Component::getString).toList())
						&& back.sneak().size() == plant.sneak().size(),
				"lines survive NBT: " + back);
		helper.succeed();
	}

	/** Jede Blockentity außer den Behältern hat Tooltip-Zeilen. */
	@GameTest(template = EMPTY)
	public static void everyBlockEntityHasTooltipLines(GameTestHelper helper) {
		// A TreeSet keeps the failure message sorted by id.
		Set<String> missing = new TreeSet<>();
		for (DeferredHolder<BlockEntityType<?>, ? extends BlockEntityType<?>> holder : ModBlockEntities.BLOCK_ENTITIES.getEntries()) {
			BlockEntityType<?> type = holder.get();
			// This is the first block in the block registry whose default state the type accepts;
			// types with several valid blocks are checked against that one only.
			Optional<Block> block = BuiltInRegistries.BLOCK.stream()
					.filter(b -> type.isValid(b.defaultBlockState()))
					.findFirst();
			// assertTrue throws on failure, so block.get() below is reached only when a block was
			// found.
			helper.assertTrue(block.isPresent(), "no block for " + holder.getId());

			// The entity is created at the origin without being placed in a level, and is used
			// only for the instanceof checks.
			BlockEntity be = type.create(BlockPos.ZERO, block.get().defaultBlockState());
			boolean covered = be instanceof Inspectable || be instanceof SoilBlockEntity
					|| be instanceof PlantGenesBlockEntity;
			if (!covered && !CONTAINERS.contains(holder.getId().getPath())) {
				missing.add(holder.getId().getPath());
			}
		}
		helper.assertTrue(missing.isEmpty(), "block entities without tooltip lines: " + missing);
		helper.succeed();
	}
}
