/*
 * Game tests for the pest cycle on a field of garden beds. Each test first calls field to build a
 * 3x3 of beds under age-3 wheat, all with the same soil and severity 0. It then infests beds, uses
 * an item through a mock player, or random-ticks the centre bed or queries the infestation model.
 * It asserts on the pest, the protection, the quality cap, growth and soil life. tickUntilPest and
 * the aphid loop use a fresh source seeded with 37, so both replay the same random sequence.
 * pestsCanBeSwitchedOff changes a static config flag and sets it back in a finally block, so later
 * tests run with pests enabled.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.content.pest.Pests;
import de.pelderix.plantations.logic.pest.Pest;
import de.pelderix.plantations.logic.pest.PestModel;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilBlockEntity;
import de.pelderix.plantations.soil.WateringCanItem;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Der Schädlingskreislauf: Befall, Folgen, Marienkäfer, Schutz und Gegenmittel.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class PestGameTests {

    /**
     * Every test uses the same empty 3x3 template; field puts the beds at y=1 and the crops at
     * y=2.
     */
    private static final String EMPTY = "empty_3x3";
    /**
     * This is the middle bed, so all four horizontal neighbours are beds too; the tests tick and
     * read this one.
     */
    private static final BlockPos CENTER = new BlockPos(1, 1, 1);
    /**
     * Shared poor soil for the whole field; tests derive variants with withLife instead of
     * building new states.
     */
    private static final SoilState BAD = new SoilState(90, 30, 30, 20, 5, 0, 6.5, 60);

    private PestGameTests() {}

    /** Ein 3x3 von Gartenbeeten mit Weizenfeld, alles in {@code state}. */
    private static SoilBlockEntity field(GameTestHelper helper, SoilState state) {
        // Every bed gets the same soil and severity 0, so any later pest or severity comes only
        // from the test itself.
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                BlockPos p = new BlockPos(x, 1, z);
                helper.setBlock(p, ModBlocks.GARDEN_BED.get());
                // Age-3 wheat over every bed gives the centre a uniform wheat crop all around.
                helper.setBlock(p.above(),
                        Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 3));
                var bed = (SoilBlockEntity) helper.getBlockEntity(p);
                bed.setSoil(state);
                bed.setSeverity(0);
            }
        }
        return (SoilBlockEntity) helper.getBlockEntity(CENTER);
    }

    /** Nach wie vielen Zufallsticks erscheint ein Schädling? -1, wenn keiner innerhalb von {@code ticks}. */
    private static int tickUntilPest(GameTestHelper helper, SoilBlockEntity bed, int ticks) {
        // A new source with a fixed seed on each call, so repeated calls replay the same sequence.
        RandomSource random = RandomSource.create(37L);
        BlockPos abs = helper.absolutePos(CENTER);
        for (int i = 0; i < ticks; i++) {
            // The bed block is ticked, not the crop. The method returns the first tick index after
            // which a pest is set, for example 0 for the first tick. Because it only checks for a
            // non-null pest, a bed that is already infested returns 0 unless that tick clears it.
            helper.getLevel().getBlockState(abs).randomTick(helper.getLevel(), abs, random);
            if (bed.pest() != null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The stack goes into the main hand first, so useOn finds it held, and the hit targets the top
     * face at the centre of the block.
     */
    private static UseOnContext useOn(GameTestHelper helper, Player player, ItemStack stack, BlockPos on) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockPos abs = helper.absolutePos(on);
        return new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(
                Vec3.atCenterOf(abs), Direction.UP, abs, false));
    }

    /** Tote Monokultur ist anfällig, und ein Befall kostet Qualität und Tempo. */
    @GameTest(template = EMPTY)
    public static void pestsAppearUnderBadConditions(GameTestHelper helper) {
        SoilBlockEntity bed = field(helper, BAD);
        // The cap is taken before any severity, as the baseline for the loss asserted below.
        double cap = bed.qualityCap();

        helper.assertTrue(tickUntilPest(helper, bed, 400) >= 0,
                "a dead-soil wheat monoculture should get pests");

        // The severity is set by hand after the infestation; the cap must then fall by at least
        // 0.29, for example from 0.80 to 0.51 or lower.
        bed.setSeverity(3);
        helper.assertTrue(bed.qualityCap() <= cap - 0.29,
                "a bad infestation costs quality: " + cap + " -> " + bed.qualityCap());
        // With one unit for each of the three inputs, the returned growth must stay at most 0.41.
        double fed = bed.feed(new double[] {1, 1, 1}, false);
        helper.assertTrue(fed <= 0.41,
                "and slows growth: " + fed);
        helper.succeed();
    }

    /** Der Jar-Click räumt das 3x3 von Blattläusen und schützt gegen eine Art. */
    @GameTest(template = EMPTY)
    public static void ladybugsClearAndProtect(GameTestHelper helper) {
        SoilBlockEntity bed = field(helper, BAD);
        // The corner bed at (0,1,0) lies inside the 3x3 around the centre, so clearing it shows
        // the jar reaches beyond the clicked bed.
        SoilBlockEntity corner = (SoilBlockEntity) helper.getBlockEntity(new BlockPos(0, 1, 0));
        bed.infest(Pest.APHIDS);
        corner.infest(Pest.APHIDS);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack jar = new ItemStack(ModItems.LADYBUG_JAR.get(), 2);
        // The click targets the crop above the centre, not the bed. From a stack of two, exactly
        // one jar must be used.
        jar.useOn(useOn(helper, player, jar, CENTER.above()));

        helper.assertTrue(bed.pest() == null && corner.pest() == null && jar.getCount() == 1,
                "the ladybugs eat the aphids in the 3x3");
        // Protection is checked against the current game time.
        long now = helper.getLevel().getGameTime();
        helper.assertTrue(bed.isProtected(Pest.APHIDS, now)
                        && !bed.isProtected(Pest.SPIDER_MITES, now),
                "and stay for aphids only");

        // ... und die Art kehrt auch in 400 Zufallsticks nicht zurück
        RandomSource random = RandomSource.create(37L);
        BlockPos abs = helper.absolutePos(CENTER);
        // This uses the same seed as tickUntilPest and asserts after every tick, so a single
        // return of aphids fails the test.
        for (int i = 0; i < 400; i++) {
            helper.getLevel().getBlockState(abs).randomTick(helper.getLevel(), abs, random);
            helper.assertTrue(bed.pest() != Pest.APHIDS, "no aphids while the ladybugs are there");
        }
        helper.succeed();
    }

    /** Lebendiger Boden hält Schädlinge fern. */
    @GameTest(template = EMPTY)
    public static void livingSoilResistsPests(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        BlockPos abs = helper.absolutePos(CENTER);
        SoilBlockEntity bed = field(helper, BAD);
        // Baseline chance on the poor wheat monoculture, with the crop state above the bed passed
        // into the conditions.
        double dead = PestModel.infestationChance(Pest.APHIDS,
                Pests.conditions(level, abs, bed, level.getBlockState(abs.above())));

        // The 3x3 is rebuilt with life 95, and the centre is read again through bed.
        field(helper, BAD.withLife(95)); // Leben 95 auf allen Beeten
        // The four horizontal neighbours and then the centre are inoculated, so the centre has a
        // full fungal network around it.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            var neighbour = (SoilBlockEntity) helper.getBlockEntity(CENTER.relative(d));
            neighbour.inoculateMycorrhiza();
        }
        bed.inoculateMycorrhiza();
        double living = PestModel.infestationChance(Pest.APHIDS,
                Pests.conditions(level, abs, bed, level.getBlockState(abs.above())));
        // The living chance must be under a fifth of the dead one, for example dead 0.50 needs
        // living below 0.10.
        helper.assertTrue(living < dead / 5,
                "living soil with a fungal network resists: " + dead + " -> " + living);

        // ... und gemischt wird es noch ein bisschen besser
        helper.setBlock(new BlockPos(0, 2, 0), Blocks.CARROTS);
        // Carrots and potatoes replace the wheat over two corner beds, so the conditions for the
        // centre see mixed crops.
        helper.setBlock(new BlockPos(2, 2, 2), Blocks.POTATOES);
        double mixed = PestModel.infestationChance(Pest.APHIDS,
                Pests.conditions(level, abs, bed, level.getBlockState(abs.above())));
        helper.assertTrue(mixed < living,
                "mixing crops helps: " + living + " -> " + mixed);
        helper.succeed();
    }

    /** Pestizid räumt auf, schützt gegen alles – und zerstört den Boden dabei mit. */
    @GameTest(template = EMPTY)
    public static void pesticideClearsAtACost(GameTestHelper helper) {
        // Life 50 leaves room for the pesticide to push it down by 12 or more.
        SoilBlockEntity bed = field(helper, BAD.withLife(50));
        bed.infest(Pest.SPIDER_MITES);
        bed.setSeverity(1);
        // Life and the cap with mites are both taken before spraying, as the reference for the
        // asserted losses.
        double life = bed.soil().life();

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack sprayer = new ItemStack(ModItems.PESTICIDE.get());
        double capWithMites = bed.qualityCap();
        sprayer.useOn(useOn(helper, player, sprayer, CENTER));

        helper.assertTrue(bed.pest() == null && sprayer.getDamageValue() == 1,
                "the spray kills the mites and wears the sprayer");
        helper.assertTrue(bed.soil().life() <= life - 12.0,
                "it kills soil life too: " + life + " -> " + bed.soil().life());
        // Clearing the mites may lift the cap, so the test allows a 0.10 gain and then requires
        // 0.14 less. For example, a cap of 0.70 with mites must end below 0.66.
        helper.assertTrue(bed.qualityCap() < capWithMites + 0.10 - 0.14,
                "and leaves a residue on the crop: " + bed.qualityCap());
        long now = helper.getLevel().getGameTime();
        // Every pest type must be blocked, not only the spider mites that were sprayed.
        for (Pest pest : Pest.values()) {
            helper.assertTrue(bed.isProtected(pest, now),
                    "the bed is protected against " + pest);
        }
        helper.succeed();
    }

    /** Kompost-Tee bringt per Gießkanne das Mehltau-Mittel aufs Beet. */
    @GameTest(template = EMPTY)
    public static void compostTeaClearsMildew(GameTestHelper helper) {
        SoilBlockEntity bed = field(helper, BAD);
        bed.infest(Pest.POWDERY_MILDEW);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack can = new ItemStack(ModItems.WATERING_CAN.get());
        // Puts a Contents component holding compost tea's registry holder on the can, so using the
        // can on the centre bed applies the tea.
        can.set(ModComponents.WATERING_CAN.get(), new WateringCanItem.Contents(
                1, Optional.of(ModItems.COMPOST_TEA.get().builtInRegistryHolder())));
        can.useOn(useOn(helper, player, can, CENTER));

        helper.assertTrue(bed.pest() == null, "compost tea clears the mildew");
        helper.succeed();
    }

    /** Das Config-Tor schaltet das Schädlingssystem komplett ab. */
    @GameTest(template = EMPTY)
    public static void pestsCanBeSwitchedOff(GameTestHelper helper) {
        SoilBlockEntity bed = field(helper, BAD);
        bed.infest(Pest.APHIDS);
        // The flag is static and shared, so the finally block restores it even when an assertion
        // throws.
        PlantationsConfig.PESTS_ENABLED.set(false);
        try {
            // The bed was infested beforehand, so a result below 0 after one tick means that tick
            // removed the aphids and nothing replaced them.
            helper.assertTrue(tickUntilPest(helper, bed, 1) < 0, "switched off, the aphids go");
            helper.assertTrue(tickUntilPest(helper, bed, 400) < 0, "and nothing moves in");
        } finally {
            PlantationsConfig.PESTS_ENABLED.set(true);
        }
        helper.succeed();
    }
}
