/*
 * Two game tests on the empty 3x3 template drive the fertilizer mixer and garden-bed block
 * entities by direct calls rather than through a player. The first test fills the N, P and K
 * slots, sets the parts and makes two batches. One batch is made by cranking. The other is made by
 * pushing energy in through the block's energy capability and calling the server tick by hand. It
 * then checks the output item, its mix component and the amendment derived from it. The second
 * test gives two beds identical lean soil, adds three Grow bags to one bed only, and compares
 * their salinity and the nutrients each bed feeds over four calls.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.fertilizer.FertilizerMix;
import de.pelderix.plantations.content.fertilizer.FertilizerMixerBlockEntity;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilAmendments;
import de.pelderix.plantations.soil.SoilBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Mixer and soil end to end: salts into the mixer, a batch blended by the crank, a named blend
 * out, a custom blend out, and fed soil standing next to unfed soil.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class FertilizerGameTests {

    /**
     * Both tests place their blocks at positions relative to this template's structure.
     */
    private static final String EMPTY = "empty_3x3";

    private FertilizerGameTests() {
    }

    @GameTest(template = EMPTY)
    public static void mixerBlendsNamedAndCustomFertilizer(GameTestHelper helper) {
        BlockPos mixerPos = new BlockPos(1, 1, 1);
        helper.setBlock(mixerPos, ModBlocks.FERTILIZER_MIXER.get());
        // The cast relies on setBlock having created the mixer's own block entity; any other type
        // would throw ClassCastException here.
        FertilizerMixerBlockEntity mixer = (FertilizerMixerBlockEntity) helper.getBlockEntity(mixerPos);

        // Salts into the mixer: 3:1:1 makes 2 Grow.
        mixer.setItem(FertilizerMixerBlockEntity.N, new ItemStack(ModItems.SALTPETER.get(), 3));
        mixer.setItem(FertilizerMixerBlockEntity.P, new ItemStack(ModItems.APATITE.get(), 1));
        mixer.setItem(FertilizerMixerBlockEntity.K, new ItemStack(ModItems.POTASH.get(), 1));
        // The parts match the slot counts, so one batch should use up every salt loaded; the
        // N-slot assertion below depends on that.
        mixer.setParts(new FertilizerMix(3, 1, 1));
        // Four cranks are the number this test relies on to finish the batch before the output is
        // read.
        for (int i = 0; i < 4; i++) mixer.crank();

        ItemStack grow = mixer.getItem(FertilizerMixerBlockEntity.OUTPUT);
        helper.assertTrue(grow.is(ModItems.GROW_FERTILIZER.get()) && grow.getCount() == 2,
                "3:1:1 should make 2 Grow, got " + grow);
        helper.assertTrue(mixer.getItem(FertilizerMixerBlockEntity.N).isEmpty(), "the batch uses 3 saltpeter");
        // Take the finished output before the next batch.
        mixer.removeItemNoUpdate(FertilizerMixerBlockEntity.OUTPUT);

        // A custom blend, powered: 1:1:4 makes Custom fertilizer.
        mixer.setItem(FertilizerMixerBlockEntity.N, new ItemStack(ModItems.SALTPETER.get(), 1));
        mixer.setItem(FertilizerMixerBlockEntity.P, new ItemStack(ModItems.APATITE.get(), 1));
        mixer.setItem(FertilizerMixerBlockEntity.K, new ItemStack(ModItems.POTASH.get(), 4));
        mixer.setParts(new FertilizerMix(1, 1, 4));
        // The level works in world coordinates, so the relative test position is converted first;
        // the north side is the face the energy is offered on.
        IEnergyStorage cable = helper.getLevel().getCapability(Capabilities.EnergyStorage.BLOCK,
                helper.absolutePos(mixerPos), Direction.NORTH);
        helper.assertTrue(cable != null, "the mixer takes FE");
        for (int i = 0; i < 10; i++) cable.receiveEnergy(200, false); // 2000 FE in total

        ServerLevel level = helper.getLevel();
        BlockPos abs = helper.absolutePos(mixerPos);
        // Calling serverTick directly lets the powered batch run to completion inside this method
        // instead of waiting for real game ticks.
        for (int i = 0; i < 100; i++) {
            FertilizerMixerBlockEntity.serverTick(level, abs, level.getBlockState(abs), mixer);
        }

        ItemStack custom = mixer.getItem(FertilizerMixerBlockEntity.OUTPUT);
        // If the component is absent, mix is null and equals returns false, so the assertion fails
        // instead of throwing.
        FertilizerMix mix = custom.get(ModComponents.FERTILIZER_MIX.get());
        helper.assertTrue(custom.is(ModItems.CUSTOM_FERTILIZER.get())
                        && new FertilizerMix(1, 1, 4).equals(mix),
                "1:1:4 makes a Custom bag, got " + custom);
        // The bag's amendment follows its mix.
        Amendment fromItem = SoilAmendments.of(custom);
        // The null check comes first so that k() and n() are never called on a missing amendment.
        helper.assertTrue(fromItem != null && fromItem.k() > fromItem.n(),
                "a K-heavy custom bag feeds mostly K: " + fromItem);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void mineralFeedingIsFastButSalty(GameTestHelper helper) {
        BlockPos fedPos = new BlockPos(0, 1, 1);
        BlockPos plainPos = new BlockPos(2, 1, 1);
        // Both beds get the same starting state, so any later difference comes only from the bags.
        SoilState lean = new SoilState(5.0, 5.0, 5.0, 20.0, 30.0, 0.0, 6.5, 60.0);
        // The same demand array is passed on every feed call for both beds.
        double[] hungry = {4.0, 2.0, 2.0};

        helper.setBlock(fedPos, ModBlocks.GARDEN_BED.get());
        helper.setBlock(plainPos, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity fed = (SoilBlockEntity) helper.getBlockEntity(fedPos);
        SoilBlockEntity plain = (SoilBlockEntity) helper.getBlockEntity(plainPos);
        fed.setSoil(lean);
        plain.setSoil(lean);

        // Three bags into the fed bed only.
        for (int i = 0; i < 3; i++) {
            fed.apply(SoilAmendments.of(new ItemStack(ModItems.GROW_FERTILIZER.get())));
        }
        // Salinity is measured right after the bags and before any feeding, so the difference
        // reflects only the three applications.
        double saltDelta = fed.soil().salinity() - plain.soil().salinity();

        double fedTaken = 0;
        double plainTaken = 0;
        for (int stage = 0; stage < 4; stage++) { // four growth stages
            // The flag is true only on the first of the four stages, and both beds receive
            // identical arguments.
            fedTaken += fed.feed(hungry, stage == 0);
            plainTaken += plain.feed(hungry, stage == 0);
        }

        // For example, if the plain bed hands out 4.0 in total, the fed bed must hand out more
        // than 6.0.
        helper.assertTrue(fedTaken > plainTaken * 1.5,
                "fed soil should feed the plant much better: " + fedTaken + " vs " + plainTaken);
        helper.assertTrue(saltDelta >= 10.0,
                "three bags should raise salinity measurably, got +" + saltDelta);
        helper.succeed();
    }
}
