package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.organic.BokashiBucketBlockEntity;
import de.pelderix.plantations.content.organic.CompostTeaBrewerBlockEntity;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.RaisedBedBlock;
import de.pelderix.plantations.soil.SoilAmendments;
import de.pelderix.plantations.soil.SoilBlockEntity;
import de.pelderix.plantations.soil.WateringCanItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Living-soil beds in-game: the raised bed maturing up to full quality, the mineral
 * fertilizer's cost and the mycorrhiza's death by salt, the bed sharing mycorrhiza and soil
 * life with its neighbour, bokashi fermentation from scraps to a finished batch, and compost
 * tea brewed, bottled, and poured onto the bed to wake the soil life.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class LivingSoilBedGameTests {

    private static final String EMPTY = "empty_3x3";
    private static final BlockPos BED = new BlockPos(1, 1, 1);

    private LivingSoilBedGameTests() {
    }

    private static BlockHitResult hit(GameTestHelper helper, BlockPos pos) {
        // Aims at the centre of the block at its absolute position, clicked from the top face.
        BlockPos abs = helper.absolutePos(pos);
        return new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false);
    }

    /** Uses {@code stack} from the main hand on the block at {@code pos}. */
    private static void use(GameTestHelper helper, Player player, BlockPos pos, ItemStack stack) {
        // The same stack object is both held and used, so callers see its count change, as the
        // bran and scraps checks do.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        helper.getLevel().getBlockState(helper.absolutePos(pos))
                .useItemOn(stack, helper.getLevel(), player, InteractionHand.MAIN_HAND, hit(helper, pos));
    }

    /** Moves a stored time of a block entity back by {@code ticks} through a save/load round trip. */
    private static void rewind(GameTestHelper helper, BlockEntity be, String key, long ticks) {
        RegistryAccess registries = helper.getLevel().registryAccess();
        CompoundTag tag = be.saveWithoutMetadata(registries);
        // A missing key reads as 0 and would be stored as minus the ticks. Moving the stored time
        // back makes the block entity treat that much time as passed.
        tag.putLong(key, tag.getLong(key) - ticks);
        be.loadWithComponents(tag, registries);
    }

    /** Ten days of care — watering every day and compost every other day — with the bed's clock rewound a day each time. */
    private static void tend(GameTestHelper helper, SoilBlockEntity bed) {
        // Each of the ten rounds rewinds 24000 ticks, one in-game day. Compost goes on days 0, 2,
        // 4, 6 and 8, five times in all, and every day gets 40 water.
        for (int day = 0; day < 10; day++) {
            rewind(helper, bed, "last_update", 24000);
            if (day % 2 == 0) {
                bed.apply(SoilAmendments.of(new ItemStack(ModItems.COMPOST.get())));
            }
            bed.water(40);
        }
    }

    /**
     * Five harvests mature a raised bed but not a garden bed. With the same soil and the same
     * ten days of care, the raised bed reaches the full quality cap and the garden bed stays
     * below it.
     */
    @GameTest(template = EMPTY)
    public static void matureRaisedBedReachesFullQuality(GameTestHelper helper) {
        helper.setBlock(BED, ModBlocks.RAISED_BED.get());
        SoilBlockEntity bed = (SoilBlockEntity) helper.getBlockEntity(BED);
        // The garden bed sits at another cell so both beds can get identical treatment side by
        // side.
        BlockPos gardenPos = new BlockPos(0, 1, 0);
        helper.setBlock(gardenPos, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity garden = (SoilBlockEntity) helper.getBlockEntity(gardenPos);

        // Both beds start from the same soil and get five harvests, so any difference comes from
        // the block type alone.
        for (SoilBlockEntity soil : new SoilBlockEntity[] { bed, garden }) {
            soil.setSoil(new SoilState(40, 30, 30, 60, 50, 0, 6.5, 60));
            for (int harvest = 0; harvest < 5; harvest++) {
                soil.afterHarvest();
            }
        }
        helper.assertTrue(bed.maturity() == 5 && garden.maturity() == 0,
                "only the no-till bed matures: " + bed.maturity() + ", " + garden.maturity());
        // Five harvests are expected to show as stage 2 on the raised bed's block state.
        helper.assertBlockProperty(BED, RaisedBedBlock.STAGE, 2);

        tend(helper, bed);
        tend(helper, garden);

        // The thresholds leave room for floating-point error: 0.999 counts as full, and the garden
        // bed must stay clearly below at under 0.99.
        helper.assertTrue(bed.qualityCap() >= 0.999, "a mature raised bed reaches full quality: " + bed.soil());
        helper.assertTrue(garden.qualityCap() < 0.99,
                "a garden bed with the same care stays below: " + garden.soil());
        helper.succeed();
    }

    /**
     * Mineral fertilizer costs the raised bed a maturity step and some soil life. Salty soil
     * kills the mycorrhiza, and a new inoculant doesn't take in it.
     */
    @GameTest(template = EMPTY)
    public static void saltsSetTheBedBack(GameTestHelper helper) {
        helper.setBlock(BED, ModBlocks.RAISED_BED.get());
        SoilBlockEntity bed = (SoilBlockEntity) helper.getBlockEntity(BED);
        bed.setSoil(new SoilState(40, 30, 30, 60, 60, 0, 6.5, 60));
        // Three harvests give maturity 3, so the fertilizer's single-step cost shows as 2.
        for (int harvest = 0; harvest < 3; harvest++) {
            bed.afterHarvest();
        }

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        use(helper, player, BED, new ItemStack(ModItems.MYCORRHIZAL_INOCULANT.get()));
        helper.assertTrue(bed.mycorrhiza(), "the inoculant gives the bed mycorrhiza");

        double life = bed.soil().life();
        use(helper, player, BED, new ItemStack(ModItems.GROW_FERTILIZER.get()));
        helper.assertTrue(bed.maturity() == 2 && bed.soil().life() < life,
                "mineral fertilizer costs a maturity step and soil life: " + bed.maturity() + ", " + bed.soil());

        // The check follows setSoil directly with no tick between. Raising salinity alone must end
        // the mycorrhiza.
        bed.setSoil(bed.soil().withSalinity(35));
        helper.assertFalse(bed.mycorrhiza(), "salty soil kills the fungi");
        use(helper, player, BED, new ItemStack(ModItems.MYCORRHIZAL_INOCULANT.get()));
        helper.assertFalse(bed.mycorrhiza(), "and they don't take in it");
        helper.succeed();
    }

    /**
     * A random tick on an inoculated raised bed spreads the mycorrhiza to the adjacent bed and
     * evens the soil life between the pair.
     */
    @GameTest(template = EMPTY)
    public static void raisedBedsShareTheirSoilLife(GameTestHelper helper) {
        BlockPos other = BED.east();
        helper.setBlock(BED, ModBlocks.RAISED_BED.get());
        helper.setBlock(other, ModBlocks.RAISED_BED.get());
        SoilBlockEntity bed = (SoilBlockEntity) helper.getBlockEntity(BED);
        SoilBlockEntity neighbour = (SoilBlockEntity) helper.getBlockEntity(other);
        bed.setSoil(new SoilState(40, 30, 30, 60, 80, 0, 6.5, 60));
        neighbour.setSoil(new SoilState(40, 30, 30, 60, 20, 0, 6.5, 60));
        bed.inoculateMycorrhiza();

        BlockPos abs = helper.absolutePos(BED);
        // A single direct random tick using the level's random, with no retry, so one tick must
        // always spread and even out.
        helper.getLevel().getBlockState(abs).randomTick(helper.getLevel(), abs, helper.getLevel().random);
        helper.assertTrue(neighbour.mycorrhiza(), "mycorrhiza spreads to the next bed");
        helper.assertTrue(bed.soil().life() < 80 && neighbour.soil().life() > 20,
                "soil life evens out: " + bed.soil().life() + ", " + neighbour.soil().life());
        helper.succeed();
    }

    /**
     * Bokashi: bran can't seal an empty bucket, cooked steaks fill it to eight, bran seals it,
     * and after the sealed time is rewound two days the bucket empties into four bokashi.
     */
    @GameTest(template = EMPTY)
    public static void bokashiFermentsFoodScraps(GameTestHelper helper) {
        helper.setBlock(BED, ModBlocks.BOKASHI_BUCKET.get());
        BokashiBucketBlockEntity bucket = (BokashiBucketBlockEntity) helper.getBlockEntity(BED);
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);

        ItemStack bran = new ItemStack(ModItems.BOKASHI_BRAN.get());
        use(helper, player, BED, bran);
        // The bran count staying at 1 shows the empty bucket refused it.
        helper.assertTrue(bran.getCount() == 1, "an empty bucket can't be sealed");

        ItemStack scraps = new ItemStack(Items.COOKED_BEEF, 9);
        // Nine uses with nine steaks, where only eight fit. The one left in the stack shows the
        // capacity.
        for (int i = 0; i < 9; i++) {
            use(helper, player, BED, scraps);
        }
        helper.assertTrue(bucket.fill() == 8 && scraps.getCount() == 1,
                "eight cooked steaks fill it, got " + bucket.fill());

        use(helper, player, BED, bran);
        helper.assertTrue(bucket.sealed() && !bucket.ready(), "the bran seals it");
        // 48000 ticks is two in-game days of sealed time.
        rewind(helper, bucket, "sealed_at", BokashiBucketBlockEntity.FERMENT);

        ItemStack bokashi = bucket.empty();
        // A fill of 8 yields 4 bokashi.
        helper.assertTrue(bokashi.is(ModItems.BOKASHI.get()) && bokashi.getCount() == 4,
                "four bokashi, got " + bokashi);
        helper.assertTrue(bucket.fill() == 0 && !bucket.sealed(), "the bucket is empty again");
        helper.succeed();
    }

    /**
     * Compost tea, end to end: the brewer takes compost, sugar and water, is pumped, brews an
     * 8-dose batch, bottles one, and a can filled with the rest waters the bed into wakening
     * the soil life.
     */
    @GameTest(template = EMPTY, timeoutTicks = 100)
    public static void compostTeaBrewerBrews(GameTestHelper helper) {
        // The brewer sits at a different cell from BED, where the bed is placed afterwards.
        BlockPos pos = new BlockPos(0, 1, 0);
        helper.setBlock(pos, ModBlocks.COMPOST_TEA_BREWER.get());
        CompostTeaBrewerBlockEntity brewer =
                (CompostTeaBrewerBlockEntity) helper.getBlockEntity(pos);
        brewer.setItem(CompostTeaBrewerBlockEntity.COMPOST, new ItemStack(ModItems.COMPOST.get()));
        brewer.setItem(CompostTeaBrewerBlockEntity.SUGAR, new ItemStack(ModItems.BROWN_SUGAR.get()));
        // fill returns the amount accepted, so 1000 means the whole bucket's worth went in.
        helper.assertTrue(brewer.water().fill(new FluidStack(Fluids.WATER, 1000),
                IFluidHandler.FluidAction.EXECUTE) == 1000, "the brewer takes water");
        for (int stroke = 0; stroke < 20; stroke++) {
            brewer.pump();
        }

        // skip the brew ahead close to its end so the test fits in its timeout
        RegistryAccess registries = helper.getLevel().registryAccess();
        CompoundTag tag = brewer.saveWithoutMetadata(registries);
        tag.putInt("progress", 595);
        brewer.loadWithComponents(tag, registries);

        helper.setBlock(BED, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity bed = (SoilBlockEntity) helper.getBlockEntity(BED);
        // The batch must reach 8 doses first. The bottle goes into slot 2 only after that, so
        // bottling takes one dose and leaves 7.
        helper.startSequence()
                .thenWaitUntil(() -> helper.assertTrue(brewer.tea() == 8, "brewing"))
                .thenExecute(() -> brewer.setItem(CompostTeaBrewerBlockEntity.BOTTLES, new ItemStack(Items.GLASS_BOTTLE)))
                .thenWaitUntil(() -> helper.assertTrue(brewer.getItem(CompostTeaBrewerBlockEntity.OUTPUT).is(ModItems.COMPOST_TEA.get()), "bottling"))
                .thenExecute(() -> {
                    ItemStack can = new ItemStack(ModItems.WATERING_CAN.get());
                    // A null result is this test's sign that the can took the tea.
                    helper.assertTrue(brewer.fillCan(can) == null, "the can takes the tea");
                    WateringCanItem.Contents contents = WateringCanItem.contents(can);
                    helper.assertTrue(contents.charges() == 7 && brewer.tea() == 0,
                            "the rest of the batch: " + contents);

                    double life = bed.soil().life();
                    Player player = helper.makeMockPlayer(GameType.SURVIVAL);
                    player.setItemInHand(InteractionHand.MAIN_HAND, can);
                    can.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(helper, BED)));
                    // The pour must raise soil life by at least 8.
                    helper.assertTrue(bed.soil().life() >= life + 8,
                            "compost tea wakes soil life: " + life + " -> " + bed.soil().life());
                })
                .thenSucceed();
    }
}
