/*
 * Game tests for cannabis genetics: which landrace each biome yields, taking clones and trimming
 * with the knife, hemp fiber from males, and a full cycle from a wild seed through breeding to a
 * harvest. plant() sets up a crop on fully moist farmland and writes a genome and strain into its
 * block entity. breakAndCollect() and collect() gather matching item entities near a position and
 * discard them. Because they discard, repeated checks in one test count only new drops. The
 * breeding test depends on that: each harvest or grass break is read on its own.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.plant.GeneticCropBlock;
import de.pelderix.plantations.plant.Landrace;
import de.pelderix.plantations.plant.PlantGenesBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class CannabisStrainGameTests {

    private static final String EMPTY = "empty_3x3";

    private CannabisStrainGameTests() {
    }

    /**
     * Resolves the biome holder from the level's registry, asks Landrace for the cannabis landrace
     * there, and returns the path of its key, or "none" when there is no landrace.
     */
    private static String landraceIn(GameTestHelper helper, net.minecraft.resources.ResourceKey<Biome> biome) {
        Holder.Reference<Biome> holder = helper.getLevel().registryAccess()
                .registryOrThrow(Registries.BIOME).getHolderOrThrow(biome);
        return Landrace.forBiome(helper.getLevel().registryAccess(), Plantations.id("cannabis"), holder)
                .map(e -> e.getKey().location().getPath())
                .orElse("none");
    }

    @GameTest(template = EMPTY)
    public static void eachRegionHasItsLandrace(GameTestHelper helper) {
        // Each biome must resolve to the landrace with exactly this name, so the test follows the
        // landrace data.
        helper.assertTrue(landraceIn(helper, Biomes.JUNGLE).equals("jungle_haze"), "jungle");
        helper.assertTrue(landraceIn(helper, Biomes.SAVANNA).equals("savanna_gold"), "savanna");
        helper.assertTrue(landraceIn(helper, Biomes.SNOWY_PLAINS).equals("steppe_ruderalis"), "snowy plains");
        helper.assertTrue(landraceIn(helper, Biomes.WINDSWEPT_HILLS).equals("mountain_kush"), "windswept hills");
        helper.assertTrue(landraceIn(helper, Biomes.PLAINS).equals("meadow_wildling"), "plains");
        helper.succeed();
    }

    private static PlantGenesBlockEntity plant(GameTestHelper helper, BlockPos pos, Genome genome, Component strain, int age) {
        // Farmland at MAX_MOISTURE is placed first, so the crop stands on fully watered soil.
        helper.setBlock(pos.below(), Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));
        // The block state's MALE flag is set from the genome, so the state and the stored genes
        // agree.
        helper.setBlock(pos, ModBlocks.CANNABIS.get().getStateForAge(age)
                .setValue(GeneticCropBlock.MALE, genome.male()));
        PlantGenesBlockEntity genes = (PlantGenesBlockEntity) helper.getBlockEntity(pos);
        genes.setGenome(genome);
        // The strain may be null, as in the male fiber test.
        genes.setStrain(strain);
        return genes;
    }

    private static List<ItemStack> breakAndCollect(GameTestHelper helper, BlockPos pos, Item item) {
        BlockPos abs = helper.absolutePos(pos);
        helper.getLevel().destroyBlock(abs, true);
        // The block's box grown by 0.6 on each side catches drops that land just outside the
        // broken block.
        List<ItemEntity> entities = helper.getLevel().getEntitiesOfClass(ItemEntity.class,
                new AABB(abs).inflate(0.6), e -> e.getItem().is(item));
        // Stacks are copied before their entities are discarded, so the returned list stays
        // usable.
        List<ItemStack> stacks = entities.stream().map(e -> e.getItem().copy()).toList();
        entities.forEach(Entity::discard);
        return stacks;
    }

    /**
     * Like breakAndCollect, but without breaking anything: it counts the matching items within one
     * block and removes them, so a later call sees only new drops.
     */
    private static int collect(GameTestHelper helper, BlockPos abs, Item item) {
        List<ItemEntity> entities = helper.getLevel().getEntitiesOfClass(ItemEntity.class,
                new AABB(abs).inflate(1.0), e -> e.getItem().is(item));
        entities.forEach(Entity::discard);
        return entities.stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    @GameTest(template = EMPTY)
    public static void knifeTakesAClone(GameTestHelper helper) {
        BlockPos crop = new BlockPos(1, 2, 1);
        Genome mother = new Genome(0.8, 0.6, 0.5, 0.5, 0.8, false, 0);
        plant(helper, crop, mother, Component.literal("Tester"), 3);

        // A survival-mode mock player is used so the knife takes durability damage.
        Player player = helper.makeMockPlayer(net.minecraft.world.level.GameType.SURVIVAL);
        ItemStack knife = new ItemStack(ModItems.KNIFE.get());
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, knife);
        BlockPos abs = helper.absolutePos(crop);
        // Uses the knife on the top face at the centre of the crop block, as a player's
        // right-click on the plant would.
        knife.useOn(new net.minecraft.world.item.context.UseOnContext(player, net.minecraft.world.InteractionHand.MAIN_HAND,
                new net.minecraft.world.phys.BlockHitResult(net.minecraft.world.phys.Vec3.atCenterOf(abs),
                        net.minecraft.core.Direction.UP, abs, false)));

        // Taking a cutting from an age-3 plant sets it back one stage, to 2.
        helper.assertBlockProperty(crop, CropBlock.AGE, 2);
        List<ItemEntity> cuttings = helper.getLevel().getEntitiesOfClass(ItemEntity.class,
                new AABB(abs).inflate(1.0),
                e -> e.getItem().is(ModItems.CANNABIS_CUTTING.get()));
        // Exactly one cutting must drop for one knife use.
        helper.assertTrue(cuttings.size() == 1, "Expected one cutting, got " + cuttings.size());
        ItemStack cutting = cuttings.get(0).getItem();
        helper.assertTrue(mother.equals(cutting.get(ModComponents.GENOME.get())),
                "A clone has the mother's genome");
        helper.assertTrue(Component.literal("Tester").equals(cutting.get(ModComponents.STRAIN.get())),
                "and her strain");
        // A fresh knife starts at damage 0, so one cut must bring it to 1.
        helper.assertTrue(knife.getDamageValue() == 1, "Taking a cutting wears the knife");

        // Trimming: an older plant keeps its age ...
        plant(helper, crop, mother, Component.literal("Tester"), 6);
        knife.useOn(new net.minecraft.world.item.context.UseOnContext(player, net.minecraft.world.InteractionHand.MAIN_HAND,
                new net.minecraft.world.phys.BlockHitResult(net.minecraft.world.phys.Vec3.atCenterOf(abs),
                        net.minecraft.core.Direction.UP, abs, false)));
        helper.assertBlockProperty(crop, CropBlock.AGE, 6);

        // ... and gives one to two fan leaves, once.
        int leaves = collect(helper, abs, ModItems.CANNABIS_FAN_LEAF.get());
        // The fan leaf count is random, but it must land between 1 and 2.
        helper.assertTrue(leaves >= 1 && leaves <= 2,
                "Trimming should give 1-2 fan leaves, got " + leaves);

        // A third use on the same plant must yield no further leaves.
        knife.useOn(new net.minecraft.world.item.context.UseOnContext(player, net.minecraft.world.InteractionHand.MAIN_HAND,
                new net.minecraft.world.phys.BlockHitResult(net.minecraft.world.phys.Vec3.atCenterOf(abs),
                        net.minecraft.core.Direction.UP, abs, false)));
        helper.assertTrue(collect(helper, abs, ModItems.CANNABIS_FAN_LEAF.get()) == 0,
                "A plant is trimmed only once");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void malesGiveHempFiber(GameTestHelper helper) {
        BlockPos crop = new BlockPos(1, 2, 1);
        // A mature age-7 male with neutral traits and no strain is broken for fiber.
        plant(helper, crop, new Genome(0.5, 0.5, 0.5, 0.5, 0.5, true, 0), null, 7);
        int fiber = breakAndCollect(helper, crop, ModItems.HEMP_FIBER.get()).stream()
                .mapToInt(ItemStack::getCount).sum();
        helper.assertTrue(fiber >= 2, "A mature male should give at least 2 hemp fiber, got " + fiber);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void wildSeedToBredStrainToBuds(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        BlockPos grass = new BlockPos(1, 2, 1);
        helper.setBlock(grass.below(), Blocks.GRASS_BLOCK);

        ItemStack wildSeed = null;
        // Up to 600 grass breaks are tried, stopping at the first seed; breakAndCollect discards
        // everything it finds, so each round starts clean.
        for (int i = 0; i < 600 && wildSeed == null; i++) {
            helper.setBlock(grass, Blocks.SHORT_GRASS);
            List<ItemStack> seeds = breakAndCollect(helper, grass, ModItems.CANNABIS_SEEDS.get());
            if (!seeds.isEmpty()) {
                wildSeed = seeds.get(0);
            }
        }
        helper.assertTrue(wildSeed != null, "Grass should drop a cannabis seed");

        // The wild seed must carry both a genome and a landrace name, which are reused for both
        // parents below.
        Genome wild = wildSeed.get(ModComponents.GENOME.get());
        Component landrace = wildSeed.get(ModComponents.STRAIN.get());
        helper.assertTrue(wild != null && landrace != null, "Wild seeds carry a landrace genome and name");

        // Grow a female and a pollinator from the wild stock of the landrace.
        BlockPos mother = new BlockPos(0, 2, 1);
        BlockPos father = new BlockPos(2, 2, 1);
        // Both parents share the wild genome and differ only in sex; the male starts a stage
        // behind the female.
        plant(helper, mother, wild.withMale(false), landrace, 5);
        plant(helper, father, wild.withMale(true), landrace, 4);

        // The pollinator grows first, then the female is grown to maturity.
        GeneticCropBlock block = ModBlocks.CANNABIS.get();
        // The male is grown before the female, and the two growCrops calls must take the female
        // from age 5 to 7.
        block.growCrops(level, helper.absolutePos(father), level.getBlockState(helper.absolutePos(father)));
        block.growCrops(level, helper.absolutePos(mother), level.getBlockState(helper.absolutePos(mother)));
        block.growCrops(level, helper.absolutePos(mother), level.getBlockState(helper.absolutePos(mother)));
        helper.assertBlockProperty(mother, CropBlock.AGE, 7);

        // Harvesting the mature female must yield seeds, which requires pollination by the male
        // next to her.
        List<ItemStack> bred = breakAndCollect(helper, mother, ModItems.CANNABIS_SEEDS.get());
        helper.assertFalse(bred.isEmpty(), "The pollinated female should set seeds");
        ItemStack seed = bred.get(0);
        // Both parents carry the same landrace, so the seed keeps that strain name.
        helper.assertTrue(landrace.equals(seed.get(ModComponents.STRAIN.get())),
                "An inbred line keeps its strain name");

        // A female grown from the bred seed is taken to maturity and harvested.
        Genome child = seed.get(ModComponents.GENOME.get()).withMale(false);
        // Replanted at age 0, the female must reach maturity after seven growCrops calls for buds
        // to drop.
        plant(helper, mother, child, seed.get(ModComponents.STRAIN.get()), 0);
        for (int i = 0; i < 7; i++) {
            BlockPos abs = helper.absolutePos(mother);
            block.growCrops(level, abs, level.getBlockState(abs));
        }
        // Breaking the grown female must drop at least one fresh bud.
        helper.assertFalse(breakAndCollect(helper, mother, ModItems.FRESH_CANNABIS_BUD.get()).isEmpty(),
                "The bred plant should give buds");
        helper.succeed();
    }
}
