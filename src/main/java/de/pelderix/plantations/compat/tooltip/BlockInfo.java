/*
 * Builds tooltip lines for plantations blocks on the server, stores them in NBT under one key, and
 * turns them back into display lines. Lines keeps two lists: a main body and an appendix shown
 * only while sneaking. server gathers soil readout, inspect lines and crop details in that order,
 * and write encodes each list with the component codec. read decodes the lists, and shown merges
 * them, adding a hint line when the appendix is hidden.
 */
package de.pelderix.plantations.compat.tooltip;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.plant.GeneticsText;
import de.pelderix.plantations.plant.PlantCropBlock;
import de.pelderix.plantations.plant.PlantGenesBlockEntity;
import de.pelderix.plantations.soil.SoilBlockEntity;
import de.pelderix.plantations.soil.SoilReadout;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Tooltip lines for plantations blocks, built on the server and carried in NBT. */
public final class BlockInfo {

	/** Lines always shown, and lines shown only while sneaking. */
	public record Lines(List<Component> main, List<Component> sneak) {
		/**
		 * Lets callers skip writing or drawing when neither list has a line.
		 */
		public boolean isEmpty() {
			return main.isEmpty() && sneak.isEmpty();
		}

		/**
		 * Both lists go under one compound at KEY, so read finds them as a unit.
		 */
		public void write(CompoundTag tag, HolderLookup.Provider registries) {
			CompoundTag out = new CompoundTag();
			out.put("main", encode(main, registries));
			out.put("sneak", encode(sneak, registries));
			tag.put(KEY, out);
		}

		public static @Nullable Lines read(CompoundTag tag, HolderLookup.Provider registries) {
			// A tag without KEY yields null, not empty Lines, so callers can tell no data from no
			// lines.
			if (!tag.contains(KEY)) {
				return null;
			}
			CompoundTag in = tag.getCompound(KEY);
			return new Lines(decode(in.getList("main", Tag.TAG_COMPOUND), registries), decode(in.getList("sneak", Tag.TAG_COMPOUND), registries));
		}

		/**
		 * Each component is wrapped in its own compound under "c"; a line the codec fails to
		 * encode is dropped silently, so the list can come out shorter.
		 */
		private static ListTag encode(List<Component> lines, HolderLookup.Provider registries) {
			ListTag list = new ListTag();
			RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, registries);
			for (Component line : lines) {
				ComponentSerialization.CODEC.encodeStart(ops, line).result().ifPresent(t -> {
					CompoundTag entry = new CompoundTag();
					entry.put("c", t);
					list.add(entry);
				});
			}
			return list;
		}

		/**
		 * Mirrors encode: entries that fail to parse are skipped rather than failing the whole
		 * read.
		 */
		private static List<Component> decode(ListTag list, HolderLookup.Provider registries) {
			List<Component> lines = new ArrayList<>();
			RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, registries);
			for (int i = 0; i < list.size(); i++) {
				ComponentSerialization.CODEC.parse(ops, list.getCompound(i).get("c")).result().ifPresent(lines::add);
			}
			return lines;
		}
	}

	public static final String KEY = "plantations_info";

	private BlockInfo() {
	}

	/** The main body immediately, with the sneak appendix announced by its hint line when it exists. */
	public static List<Component> shown(Lines lines, boolean sneaking) {
		// Copies main so adding to the result never changes the Lines record.
		List<Component> out = new ArrayList<>(lines.main());
		if (sneaking) {
			out.addAll(lines.sneak());
		} else if (!lines.sneak().isEmpty()) {
			// The hint appears only when there is something to reveal, so blocks with no sneak
			// lines show no prompt.
			out.add(Component.translatable("jade.plantations.sneak").withStyle(ChatFormatting.DARK_GRAY));
		}
		return out;
	}

	/** The server-side lines for a block: soil readout, inspectable details and crop info. */
	public static Lines server(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity be) {
		List<Component> main = new ArrayList<>();
		List<Component> sneak = new ArrayList<>();
		if (be instanceof SoilBlockEntity soil) {
			List<Component> full = SoilReadout.full(soil);
			// subList is a view of full; addAll copies its lines into main.
			main.addAll(full.subList(1, full.size())); // skip the header line
		}
		if (be instanceof Inspectable inspectable) {
			// Inspect lines follow the soil lines in the same main list.
			inspectable.inspect(main);
		}
		// Crop lines are added last, and only crop lines can fill the sneak list.
		if (state.getBlock() instanceof CropBlock) {
			Lines crop = crop(level, pos, state, be);
			main.addAll(crop.main());
			sneak.addAll(crop.sneak());
		}
		return new Lines(main, sneak);
	}

	/** The server-side truth about a plant block: growth, quality, and what its genes promise. */
	public static Lines crop(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity be) {
		List<Component> main = new ArrayList<>();
		List<Component> sneak = new ArrayList<>();
		// A non-crop block gives two empty lists.
		if (!(state.getBlock() instanceof CropBlock crop)) {
			return new Lines(main, sneak);
		}
		int age = crop.getAge(state);
		int max = crop.getMaxAge();
		main.add(age >= max
				? Component.translatable("jade.plantations.mature").withStyle(ChatFormatting.GREEN)
				: Component.translatable("jade.plantations.growth", 100 * age / max, age, max));
		if (crop instanceof PlantCropBlock plant) {
			double quality = plant.quality(level, pos, state, be);
			// Quality is a fraction shown as a rounded percent, so 0.734 shows as 73.
			main.add(Component.translatable("jade.plantations.quality", Math.round(quality * 100))
					.withStyle(ChatFormatting.GRAY));
			// Vigor stays null when the block state has no VIGOR property.
			Integer vigor = state.hasProperty(PlantCropBlock.VIGOR) ? state.getValue(PlantCropBlock.VIGOR) : null;
			if (be instanceof PlantGenesBlockEntity genes) {
				// Genetics go only to the sneak list.
				GeneticsText.append(genes.strain(), genes.genomeOrNull(), vigor, sneak);
			} else {
				// Without a genes block entity, strain and genome are passed as null, but vigor is
				// still passed.
				GeneticsText.append(null, null, vigor, sneak);
			}
		}
		return new Lines(main, sneak);
	}
}
