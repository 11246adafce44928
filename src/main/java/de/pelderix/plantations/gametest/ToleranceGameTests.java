/*
 * Game tests that run the substance system on mock survival players and check tolerance,
 * withdrawal and overdose. Each test makes its own players and either feeds them items through
 * Substances.consume or puts a SubstanceUse.State into their data directly. It then reads back
 * effects, health, damage source or the stored use state. The withdrawal test switches the global
 * dependency setting to OFF and restores the earlier value in a finally block, so tests that run
 * later still see the original mode.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.registry.ModDamageTypes;
import de.pelderix.plantations.registry.ModEffects;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.substance.SubstanceUse;
import de.pelderix.plantations.substance.Substances;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Addiction and overdose.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class ToleranceGameTests {

	private ToleranceGameTests() {}

	private static final String EMPTY = "empty_3x3";
	private static final ResourceLocation POPPY = Plantations.id("poppy");

	/** 8 Joints hintereinander: der letzte ist deutlich schwächer als der erste. */
	@GameTest(template = EMPTY)
	public static void repeatedUseWeakensTheEffect(GameTestHelper helper) {
		Player player = helper.makeMockPlayer(GameType.SURVIVAL);
		int firstDuration = 0, lastDuration = 0;
		for (int i = 0; i < 8; i++) {
			// Clearing the effect first makes getDuration report this dose alone; otherwise a
			// longer leftover effect from the previous joint could stay in place and hide the
			// weakening.
			player.removeEffect(ModEffects.RELAXED);
			Substances.consume(player, new ItemStack(ModItems.JOINT.get()));
			// If a dose applied no RELAXED effect, getEffect returns null and this line throws, so
			// the test fails with an exception instead of the assertion message.
			int duration = player.getEffect(ModEffects.RELAXED).getDuration();
			if (i == 0) firstDuration = duration;
			lastDuration = duration;
		}
		// The last dose must fall below 80 percent of the first, e.g. a first duration of 1200
		// ticks needs a last one under 960.
		helper.assertTrue(lastDuration < firstDuration * 0.8,
				"The 8th joint in a row should be clearly weaker: " + firstDuration + " -> " + lastDuration);

		// Tolerance is stored under the substance id "cannabis", not under the joint item's id,
		// and after eight doses it must be above 0.5.
		double tolerance = player.getData(ModEffects.SUBSTANCE_USE).get(Plantations.id("cannabis")).tolerance();
		helper.assertTrue(tolerance > 0.5, "Tolerance should have built up, got " + tolerance);
		helper.succeed();
	}

	/** Postet einen Spieler-Tick mit gesetztem Tick-Zähler. */
	private static void tickWithdrawal(Player player) {
		// The tick counter is pinned to 100 so the handler sees the same tick value every time;
		// the Post event is posted directly instead of waiting for a server tick.
		player.tickCount = 100;
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
	}

	/** Mit Abhängigkeit setzt Entzug ein, eine Dosis beendet ihn; OFF verhindert beides. */
	@GameTest(template = EMPTY)
	public static void withdrawalFollowsTheConfig(GameTestHelper helper) {
		// Current game time is the base for the seeded last-use timestamps below.
		long now = helper.getLevel().getGameTime();

		Player hooked = helper.makeMockPlayer(GameType.SURVIVAL);
		// The last argument puts the last use 13,000 ticks in the past, which the message calls
		// half a day without.
		hooked.getData(ModEffects.SUBSTANCE_USE).put(POPPY,
				new SubstanceUse.State(0.2, 0.7, 0.0, now - 13_000L));
		tickWithdrawal(hooked);
		helper.assertTrue(hooked.hasEffect(ModEffects.WITHDRAWAL),
				"A dependent player who went half a day without should be in withdrawal");
		// Amplifier 0 is the weakest level, which is what the mode checked here must produce.
		helper.assertTrue(hooked.getEffect(ModEffects.WITHDRAWAL).getAmplifier() == 0,
				"LIGHT mode keeps withdrawal mild");
		Substances.consume(hooked, new ItemStack(ModItems.POPPY_RESIN.get()));
		helper.assertTrue(!hooked.hasEffect(ModEffects.WITHDRAWAL), "A dose ends the withdrawal");

		// OFF: es behält niemand, es kommt niemand hinzu
		var previous = PlantationsConfig.DEPENDENCY.get();
		PlantationsConfig.DEPENDENCY.set(PlantationsConfig.DependencyMode.OFF);
		try {
			Player clean = helper.makeMockPlayer(GameType.SURVIVAL);
			clean.getData(ModEffects.SUBSTANCE_USE).put(POPPY,
					new SubstanceUse.State(0.2, 0.9, 0.0, now - 13_000L));
			tickWithdrawal(clean);
			helper.assertTrue(!clean.hasEffect(ModEffects.WITHDRAWAL), "With dependency OFF there is no withdrawal");

			Player fresh = helper.makeMockPlayer(GameType.SURVIVAL);
			Substances.consume(fresh, new ItemStack(ModItems.POPPY_RESIN.get()));
			// The dose must still create a POPPY entry, because get returning null would throw
			// here; the exact == 0 comparison fails on any increase, however small.
			helper.assertTrue(fresh.getData(ModEffects.SUBSTANCE_USE).get(POPPY).dependency() == 0,
					"With dependency OFF it never builds");
		} finally {
			PlantationsConfig.DEPENDENCY.set(previous);
		}
		helper.succeed();
	}

	/** Stapeldosis: wer zu viele Dosen kurz hintereinander zu sich nimmt, stirbt. */
	@GameTest(template = EMPTY)
	public static void daturaOverdoseKills(GameTestHelper helper) {
		Player player = helper.makeMockPlayer(GameType.SURVIVAL);
		Substances.consume(player, new ItemStack(ModItems.DATURA_POISON.get()));
		// A survival player starts at 20 health, so one dose may cost at most 5.
		helper.assertTrue(player.isAlive() && player.getHealth() > 15.0F,
				"One dose of Datura isn't an overdose, health " + player.getHealth());

		// Mehrere Dosen hintereinander treiben über die Grenze
		for (int i = 0; i < 3 && player.isAlive(); i++) {
			Substances.consume(player, new ItemStack(ModItems.DATURA_POISON.get()));
		}
		helper.assertTrue(!player.isAlive(), "Several doses of Datura in a row should kill");
		// The null check comes first so is() is never called on a missing source; the death must
		// carry the OVERDOSE damage type, not just any damage.
		helper.assertTrue(player.getLastDamageSource() != null
				&& player.getLastDamageSource().is(ModDamageTypes.OVERDOSE),
				"The death should be an overdose, got " + player.getLastDamageSource());
		helper.succeed();
	}
}
