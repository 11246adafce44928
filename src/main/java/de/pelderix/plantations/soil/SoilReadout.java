/*
 * Turns a soil column into chat components for a player. find locates the column at a clicked
 * position or the block below it. full and meter both start from soil(), which on the server first
 * advances the model to the current game time. Each value then passes through a colour helper that
 * sorts it into green, yellow or red bands, and join lays the parts out on one line.
 */
package de.pelderix.plantations.soil;

import de.pelderix.plantations.logic.pest.PestModel;
import de.pelderix.plantations.logic.soil.SoilModel;
import de.pelderix.plantations.logic.soil.SoilState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.Level;

/**
 * Reads a soil column out for a player: the full report, or the short meter
 * reading of pH and salinity.
 */
public final class SoilReadout {

	private SoilReadout() {}

	/** The soil at the position, or else directly below it. */
	@Nullable
	public static SoilBlockEntity find(Level level, BlockPos pos) {
		if (level.getBlockEntity(pos) instanceof SoilBlockEntity soil)
			return soil;
		// Falls back to the block below, so using a tool on something standing on the column still
		// finds it; returns null if neither position holds soil.
		return level.getBlockEntity(pos.below()) instanceof SoilBlockEntity below ? below : null;
	}

	/** The full report on the column. */
	public static List<Component> full(SoilBlockEntity soil) {
		// Read once at the top; the later qualityCap call runs soil() again, but no game time has
		// passed by then, so refresh does nothing.
		SoilState s = soil.soil();
		List<Component> lines = new ArrayList<>();
		lines.add(Component.translatable("soil.plantations.header", soil.getBlockState().getBlock().getName())
				.withStyle(ChatFormatting.GOLD));
		lines.add(join(stat("n", s.n(), nutrient(s.n())),
				stat("p", s.p(), nutrient(s.p())),
				stat("k", s.k(), nutrient(s.k()))));
		lines.add(join(stat("organic", s.organic(), more(s.organic(), 20, 40)),
				stat("life", s.life(), more(s.life(), 20, 50))));
		lines.add(join(ph(s.ph()), salinity(s.salinity()),
				stat("moisture", s.moisture(), moisture(s.moisture()))));
		// The cap is scaled by 100 and rounded, so a cap of 0.735 shows as 74.
		lines.add(Component.translatable("soil.plantations.quality_cap",
				Math.round(soil.qualityCap() * 100)).withStyle(ChatFormatting.GRAY));
		// Only raised beds, the no-till columns, get a maturity line.
		if (soil.noTill())
			lines.add(Component.translatable("soil.plantations.maturity", soil.maturity(),
					SoilModel.MAX_MATURITY).withStyle(ChatFormatting.DARK_GREEN));
		if (soil.pest() != null)
			lines.add(Component.translatable("soil.plantations.pest",
					Component.translatable("pest.plantations." + soil.pest().id()),
					soil.severity(), PestModel.MAX_SEVERITY).withStyle(ChatFormatting.RED));
		// protectedUntil starts at Long.MIN_VALUE, so a column that was never protected shows no
		// line.
		if (soil.getLevel() != null && soil.getLevel().getGameTime() < soil.protectedUntil())
			lines.add(Component.translatable("soil.plantations.protected",
					(long) Math.ceil((soil.protectedUntil() - soil.getLevel().getGameTime()) / SoilModel.TICKS_PER_DAY))
							.withStyle(ChatFormatting.DARK_GREEN));
		if (soil.mycorrhiza())
			lines.add(Component.translatable("soil.plantations.mycorrhiza").withStyle(ChatFormatting.DARK_GREEN));
		if (soil.microbes() != null)
			lines.add(Component.translatable("soil.plantations.microbes",
					Component.translatable("microbes." + soil.microbes().location().toLanguageKey()))
					.withStyle(ChatFormatting.DARK_GREEN));
		return lines;
	}

	/** The meter reading: pH and salinity only. */
	public static Component meter(SoilBlockEntity soil) {
		// As in full, soil() brings the state up to date on the server before it is read.
		SoilState s = soil.soil();
		return join(ph(s.ph()), salinity(s.salinity()));
	}

	private static MutableComponent stat(String key, double value, ChatFormatting colour) {
		// The value is rounded to a whole number, so 12.5 shows as 13.
		return Component.translatable("soil.plantations." + key, Math.round(value)).withStyle(colour);
	}

	private static MutableComponent ph(double ph) {
		// 6 to 7 is green, 5 to 8 is yellow and anything else is red, so 5.5 is yellow and 4.9 is
		// red.
		ChatFormatting colour = ph >= 6 && ph <= 7 ? ChatFormatting.GREEN
				: ph >= 5 && ph <= 8 ? ChatFormatting.YELLOW : ChatFormatting.RED;
		// Locale.ROOT keeps a dot as the decimal mark in every client language, with one decimal
		// place.
		return Component.translatable("soil.plantations.ph", String.format(Locale.ROOT, "%.1f", ph))
				.withStyle(colour);
	}

	private static MutableComponent salinity(double salinity) {
		// Lower is better here: below 20 is green, 20 to 60 is yellow and above 60 is red.
		ChatFormatting colour = salinity < 20 ? ChatFormatting.GREEN : salinity <= 60 ? ChatFormatting.YELLOW : ChatFormatting.RED;
		return Component.translatable("soil.plantations.salinity", Math.round(salinity)).withStyle(colour);
	}

	private static ChatFormatting nutrient(double v) {
		// 30 or more is green, 10 up to 30 is yellow and below 10 is red.
		return more(v, 10, 30);
	}

	private static ChatFormatting moisture(double v) {
		// Below 20 is red, above 95 is yellow and the range between is green.
		return v < 20 ? ChatFormatting.RED : v > 95 ? ChatFormatting.YELLOW : ChatFormatting.GREEN;
	}

	private static ChatFormatting more(double v, double okay, double good) {
		// Higher is better and both thresholds are inclusive: with okay 10 and good 30, a value of
		// 30 is green and 10 is yellow.
		return v >= good ? ChatFormatting.GREEN : v >= okay ? ChatFormatting.YELLOW : ChatFormatting.RED;
	}

	private static Component join(Component... parts) {
		MutableComponent line = Component.empty();
		// Two spaces go between parts but none before the first, so a single part stays unpadded.
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				line.append(Component.literal("  "));
			line.append(parts[i]);
		}
		return line;
	}

}
