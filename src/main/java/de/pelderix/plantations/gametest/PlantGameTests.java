/*
 * Game tests for genetic crops on a garden bed or on plain farmland. bedWith places a bed with a
 * given soil state under an age-0 cannabis crop, randomTicks advances the crop, and the tests
 * assert on its age and on the bed's nitrogen. The quality tests break grown plants with drops on
 * and read the quality component from the dropped fresh buds through budQuality, comparing a bed
 * against farmland. Another test runs a drying rack and checks that the quality survives drying.
 * The last test checks that the cannabis definition resolves.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.drying.DryingRackBlockEntity;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.plant.PlantCropBlock;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.soil.SoilBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Genetische Pflanzen: Wachstum, Nährstoffe aus dem Boden, Qualität.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class PlantGameTests {

    /**
     * Every test uses the same empty 3x3 template.
     */
    private static final String EMPTY = "empty_3x3";
    private static final BlockPos SOIL = new BlockPos(1, 1, 1);
    /**
     * The crop always sits directly on the soil block at the centre.
     */
    private static final BlockPos CROP = SOIL.above();

    private PlantGameTests() {}

    /** Zufallsticks auf einer Pflanze simulieren (Wachstum ist Random-Tick-getrieben). */
    private static void randomTicks(GameTestHelper helper, int count) {
        ServerLevel level = helper.getLevel();
        BlockPos pos = helper.absolutePos(CROP);
        for (int i = 0; i < count; i++) {
            BlockState state = level.getBlockState(pos);
            // Ticking stops once the crop is gone, since ticking any other block would not test
            // growth.
            if (!(state.getBlock() instanceof PlantCropBlock)) {
                break; // keine Pflanze mehr an der Stelle
            }
            // The level's own random is used, so outcomes vary between runs; the tests therefore
            // assert thresholds, not exact ages.
            state.randomTick(level, pos, level.random);
        }
    }

    /** Ein Garden Bed mit Hanfpflanze, dessen Speicher {@code soil} gesetzt wird. */
    private static SoilBlockEntity bedWith(GameTestHelper helper, SoilState soil) {
        helper.setBlock(SOIL, ModBlocks.GARDEN_BED.get());
        var bed = (SoilBlockEntity) helper.getBlockEntity(SOIL);
        bed.setSoil(soil);
        // The crop starts at age 0, so every age reached comes from the ticks.
        helper.setBlock(CROP, ModBlocks.CANNABIS.get().getStateForAge(0));
        return bed;
    }

    /** Nährstoffleerer Boden reicht nicht zum Wachsen. */
    @GameTest(template = EMPTY)
    public static void cropStallsWithoutNutrients(GameTestHelper helper) {
        // Soil with zeros in all but its last two values; after 300 ticks the crop must still be
        // at age 0.
        bedWith(helper, new SoilState(0, 0, 0, 0, 0, 0, 6.5, 80));
        randomTicks(helper, 300);
        helper.assertBlockProperty(CROP, CropBlock.AGE, 0);
        helper.succeed();
    }

    /** Gedüngter Boden lässt die Pflanze wachsen – und verbraucht den N-Vorrat. */
    @GameTest(template = EMPTY)
    public static void cropGrowsOnRichSoilAndTakesNutrients(GameTestHelper helper) {
        // After 300 ticks the crop must reach at least age 3, and n must end below 100.
        var bed = bedWith(helper, new SoilState(100, 100, 100, 50, 50, 0, 6.5, 100));
        randomTicks(helper, 300);
        int age = helper.getLevel().getBlockState(helper.absolutePos(CROP)).getValue(CropBlock.AGE);
        helper.assertTrue(age >= 3, "Expected the crop to grow on rich soil, age " + age);
        helper.assertTrue(bed.soil().n() < 100, "Growth should take nitrogen from the bed");
        helper.succeed();
    }

    /** Staubtrockener Boden stoppt das Wachstum auch bei voller Nährstoffkiste. */
    @GameTest(template = EMPTY)
    public static void cropStallsInDrySoil(GameTestHelper helper) {
        // Same rich values as above but with the last value at 0; the crop must not grow at all.
        bedWith(helper, new SoilState(100, 100, 100, 0, 0, 0, 6.5, 0));
        randomTicks(helper, 300);
        helper.assertBlockProperty(CROP, CropBlock.AGE, 0);
        helper.succeed();
    }

    /** Normales Ackerland funktioniert auch (Nährstoffe sind kein Pflicht-Gate). */
    @GameTest(template = EMPTY)
    public static void cropStillGrowsOnPlainFarmland(GameTestHelper helper) {
        // Farmland at maximum moisture with no bed; the threshold here is age 2, lower than the 3
        // expected on rich soil.
        helper.setBlock(SOIL, Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));
        helper.setBlock(CROP, ModBlocks.CANNABIS.get().getStateForAge(0));
        randomTicks(helper, 300);
        int age = helper.getLevel().getBlockState(helper.absolutePos(CROP)).getValue(CropBlock.AGE);
        helper.assertTrue(age >= 2, "Expected growth on farmland, age " + age);
        helper.succeed();
    }

    /** Erntet die Pflanze bei {@code crop} und liefert die Qualität der ersten gedroppten Knospe. */
    private static float budQuality(GameTestHelper helper, BlockPos crop) {
        BlockPos abs = helper.absolutePos(crop);
        // Passing true drops the items, which are then searched in the block's box grown by 0.6 on
        // each side.
        helper.getLevel().destroyBlock(abs, true);
        List<ItemEntity> buds = helper.getLevel().getEntitiesOfClass(ItemEntity.class,
                new AABB(abs).inflate(0.6),
                e -> e.getItem().is(ModItems.FRESH_CANNABIS_BUD.get()));
        helper.assertFalse(buds.isEmpty(), "No buds dropped at " + crop);
        // The quality is read from the first matching drop only.
        Float q = buds.get(0).getItem().get(ModMarket.QUALITY.get());
        helper.assertTrue(q != null, "Buds should carry a quality");
        // The drops are removed so a later call at a nearby position cannot pick them up.
        buds.forEach(Entity::discard);
        return q;
    }

    /** Lebende Erde erntet mehr Qualität als totes Ackerland – gleiche Bereiche. */
    @GameTest(template = EMPTY)
    public static void livingSoilGivesBetterQualityThanFarmland(GameTestHelper helper) {
        BlockPos bed = new BlockPos(0, 1, 1);
        // The two crops stand two blocks apart, yet their search boxes (-0.6 to 1.6 and 1.4 to 3.6
        // on x) overlap, which is why budQuality discards its finds.
        BlockPos field = new BlockPos(2, 1, 1);

        // x=0: Gartenbeet, Prachtwerte in jeder Disziplin
        helper.setBlock(bed, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity soil = (SoilBlockEntity) helper.getBlockEntity(bed);
        soil.setSoil(new SoilState(100, 100, 100, 80, 100, 0, 6.5, 80));

        // x=2: Ackerland - maximal feucht, also volle Feuchtigkeitspunkte
        helper.setBlock(field, Blocks.FARMLAND.defaultBlockState()
                .setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));

        // Ausgewachsene Pflanzen über beiden
        helper.setBlock(bed.above(), ModBlocks.CANNABIS.get().getStateForAge(7));
        helper.setBlock(field.above(), ModBlocks.CANNABIS.get().getStateForAge(7));

        float living = budQuality(helper, bed.above());
        float farmland = budQuality(helper, field.above());

        // 0.6001 allows for float rounding at exactly 60 %.
        helper.assertTrue(farmland <= 0.6001f,
                "Farmland caps quality at 60 %, got " + farmland);
        // The living crop must beat farmland by more than 0.20, for example 0.60 needs above 0.80.
        helper.assertTrue(living > farmland + 0.20f,
                "Living soil should beat farmland: " + living + " vs " + farmland);
        helper.succeed();
    }

    /** Drying keeps the quality: dried buds carry the quality of the fresh ones. */
    @GameTest(template = EMPTY)
    public static void dryingKeepsQuality(GameTestHelper helper) {
        BlockPos rackPos = new BlockPos(1, 1, 1);
        helper.setBlock(rackPos, ModBlocks.DRYING_RACK.get());
        var rack = (DryingRackBlockEntity) helper.getBlockEntity(rackPos);

        ItemStack fresh = new ItemStack(ModItems.FRESH_CANNABIS_BUD.get(), 2);
        fresh.set(ModMarket.QUALITY.get(), 0.8f);
        rack.insert(fresh);

        ServerLevel level = helper.getLevel();
        BlockPos pos = helper.absolutePos(rackPos);
        // Ticks until the stack is no longer fresh buds, bounded at 10 000 ticks so a rack that
        // never finishes cannot loop forever.
        for (int i = 0; i < 10_000 && rack.getStack().is(ModItems.FRESH_CANNABIS_BUD.get()); i++) {
            DryingRackBlockEntity.serverTick(level, pos, level.getBlockState(pos), rack);
        }

        Float q = rack.getStack().get(ModMarket.QUALITY.get());
        // A tolerance of 1e-4 absorbs float error; a missing component fails the test.
        helper.assertTrue(q != null && Math.abs(q - 0.8f) < 1e-4,
                "Dried buds should keep 80 % quality, got " + q);
        helper.succeed();
    }

    /** Smoke-test: the cannabis definition loaded from the data pack resolves. */
    @GameTest(template = EMPTY)
    public static void cannabisHasItsDefinition(GameTestHelper helper) {
        // The definition is resolved through the level, so the test checks data loaded in the
        // running game.
        helper.assertTrue(ModBlocks.CANNABIS.get().definition(helper.getLevel()).isPresent(),
                "plantations:cannabis should be loaded from data/plantations/plantations/plant/cannabis.json");
        helper.succeed();
    }
}
