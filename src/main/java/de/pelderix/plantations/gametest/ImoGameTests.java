/*
 * Runs the IMO chain end to end in a live test level and checks that the biome's microbe profile
 * survives each step: box, crock, pile, IMO-3, IMO-4 and finally a garden bed. The three helpers
 * skip waiting by moving saved timestamps back, fake a right-click on a block, and craft through
 * the recipe manager. The main test puts all steps after the crock inside one sequence, because
 * only the crock is left to finish on real ticks. A second test checks that a box on stone with no
 * leaves refuses bait.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.content.fermentation.FermentationCrockBlockEntity;
import de.pelderix.plantations.content.fermentation.FermentingRecipe;
import de.pelderix.plantations.content.imo.ImoBoxBlockEntity;
import de.pelderix.plantations.content.imo.ImoPileBlockEntity;
import de.pelderix.plantations.content.imo.MicrobeProfile;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The IMO chain in-world: box → crock → pile → IMO-4 → bed. */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class ImoGameTests {

    /**
     * Both tests use this template name; with prefixing turned off it is used as written, not
     * joined to the class name.
     */
    private static final String EMPTY = "empty_3x3";

    private ImoGameTests() {}

    /**
     * Saves the block entity to NBT, moves the long under key back by ticks, and loads it again,
     * so the entity acts as if the event happened that much earlier. For example, a stored 5000
     * rewound by 2400 becomes 2600. A missing key reads as 0 and becomes -ticks.
     */
    private static void rewind(GameTestHelper helper, BlockEntity be, String key, long ticks) {
        RegistryAccess access = helper.getLevel().registryAccess();
        CompoundTag tag = be.saveWithoutMetadata(access);
        tag.putLong(key, tag.getLong(key) - ticks);
        be.loadWithComponents(tag, access);
    }

    /**
     * Puts the caller's own stack in the main hand and calls useItemOn on the block state
     * directly, hitting the block's centre from above. Reach and the rest of the normal
     * interaction path are skipped, and if the block shrinks the stack the caller sees it.
     */
    private static void use(GameTestHelper helper, Player player, BlockPos pos, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockPos abs = helper.absolutePos(pos);
        var hit = new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false);
        helper.getLevel().getBlockState(abs).useItemOn(stack, helper.getLevel(), player, InteractionHand.MAIN_HAND, hit);
    }

    /**
     * Lays the inputs in a single row as wide as the list, so six inputs make a 6×1 grid. It
     * asserts that the recipe matches before assembling, so a bad recipe fails with a message
     * instead of yielding an empty result. A recipe that is not a crafting recipe fails at the
     * cast.
     */
    private static ItemStack craft(GameTestHelper helper, String recipe, List<ItemStack> inputs) {
        var holder = helper.getLevel().getRecipeManager().byKey(Plantations.id(recipe)).orElseThrow();
        var craftingRecipe = (net.minecraft.world.item.crafting.CraftingRecipe) holder.value();
        var input = net.minecraft.world.item.crafting.CraftingInput.of(inputs.size(), 1, inputs);
        helper.assertTrue(craftingRecipe.matches(input, helper.getLevel()), recipe + " should match its inputs");
        return craftingRecipe.assemble(input, helper.getLevel().registryAccess());
    }

    /**
     * The 200-tick timeout only has to cover the crock's last 20 ticks of progress and the steps
     * after it.
     */
    @GameTest(template = EMPTY, timeoutTicks = 200)
    public static void imoChainCarriesTheBiomeIntoTheBed(GameTestHelper helper) {
        var level = helper.getLevel();
        var player = helper.makeMockPlayer(GameType.SURVIVAL);

        // A box under leaves, in a profiled biome.
        BlockPos box = new BlockPos(1, 2, 1);
        // Dirt below and leaves above are what the negative test takes away, using stone and no
        // leaves, for a box that refuses bait.
        helper.setBlock(box.below(), Blocks.DIRT);
        helper.setBlock(new BlockPos(1, 5, 1), Blocks.OAK_LEAVES);
        helper.setBlock(box, ModBlocks.IMO_BOX.get());
        // The whole chain is compared against this key, so the test stops at once if the spot has
        // no profile.
        ResourceKey<MicrobeProfile> biome = MicrobeProfile.at(level, helper.absolutePos(box))
                .orElseThrow(() -> new IllegalStateException("no profile here"));

        // Bait it, let it ferment, harvest IMO-1.
        use(helper, player, box, new ItemStack(ModItems.STEAMED_RICE.get()));
        ImoBoxBlockEntity boxEntity = (ImoBoxBlockEntity) helper.getBlockEntity(box);
        // Harvesting right after baiting must return nothing; this shows the rewind below is what
        // makes the box ready.
        helper.assertTrue(boxEntity.harvest(level).isEmpty(), "the rice needs a day");
        // Moves baited_at back by the full COLONIZE period, so the next harvest finds the rice
        // colonized.
        rewind(helper, boxEntity, "baited_at", ImoBoxBlockEntity.COLONIZE);
        ItemStack imo1 = boxEntity.harvest(level);
        helper.assertTrue(imo1.is(ModItems.IMO_1.get())
                        && biome.equals(imo1.get(ModComponents.MICROBES.get())),
                "the box gives IMO-1 with this biome's profile "
                        + biome.location() + ", got " + imo1);

        // Brown sugar + IMO-1 into the crock, IMO-2 out.
        BlockPos crockPos = new BlockPos(0, 2, 0);
        helper.setBlock(crockPos, ModBlocks.FERMENTATION_CROCK.get());
        FermentationCrockBlockEntity crock = (FermentationCrockBlockEntity) helper.getBlockEntity(crockPos);
        // Inserts only one IMO-1, not the whole harvested stack; the false flag makes the insert
        // real rather than simulated.
        net.neoforged.neoforge.items.ItemHandlerHelper.insertItemStacked(
                crock.inputs(), imo1.copyWithCount(1), false);
        net.neoforged.neoforge.items.ItemHandlerHelper.insertItemStacked(
                crock.inputs(), new ItemStack(ModItems.BROWN_SUGAR.get()), false);
        // The recipe is resolved from the crock's current inputs, so both inserts must come first.
        RecipeHolder<FermentingRecipe> recipe = crock.recipe().orElseThrow(() -> new IllegalStateException("IMO-1 and brown sugar should ferment"));
        RegistryAccess access = level.registryAccess();
        CompoundTag tag = crock.saveWithoutMetadata(access);
        // Sets progress 20 ticks short of the recipe's duration, so the output appears within
        // about a second instead of after a full ferment.
        tag.putInt("progress", crock.duration(recipe.value()) - 20);
        crock.loadWithComponents(tag, access);

        // Waits tick by tick until the crock has output, then runs the rest of the chain in one
        // step.
        helper.startSequence()
                .thenWaitUntil(() -> helper.assertTrue(!crock.output().isEmpty(), "fermenting"))
                .thenExecute(() -> {
                    ItemStack imo2 = crock.output();
                    helper.assertTrue(imo2.is(ModItems.IMO_2.get())
                                    && biome.equals(imo2.get(ModComponents.MICROBES.get())),
                            "IMO-2 keeps the profile, got " + imo2);

                    // IMO-2, four wheat bran and water, crafted into a pile item.
                    ItemStack pileItem = craft(helper, "imo_pile", List.of(
                            imo2.copyWithCount(1),
                            new ItemStack(ModItems.WHEAT_BRAN.get()),
                            new ItemStack(ModItems.WHEAT_BRAN.get()),
                            new ItemStack(ModItems.WHEAT_BRAN.get()),
                            new ItemStack(ModItems.WHEAT_BRAN.get()),
                            new ItemStack(Items.WATER_BUCKET)));
                    helper.assertTrue(biome.equals(pileItem.get(ModComponents.MICROBES.get())),
                            "the pile item keeps the profile");

                    // Ferment the pile by placing it and turning it four times.
                    BlockPos pilePos = new BlockPos(2, 2, 2);
                    helper.setBlock(pilePos, ModBlocks.IMO_PILE.get());
                    BlockPos pileAbs = helper.absolutePos(pilePos);
                    // setBlock only places the state; calling setPlacedBy with the crafted item
                    // hands it to the block as a player placement would, which is where the IMO-3
                    // checked below gets its profile.
                    ModBlocks.IMO_PILE.get()
                            .setPlacedBy(level, pileAbs, level.getBlockState(pileAbs), player, pileItem);
                    ImoPileBlockEntity pile = (ImoPileBlockEntity) helper.getBlockEntity(pilePos);
                    for (int turn = 0; turn < ImoPileBlockEntity.TURNS; turn++) {
                        // The first turn happens at once; before each later turn last_turn is
                        // moved back by REST, so with TURNS of 4 the entity is rewound three
                        // times.
                        if (turn > 0) rewind(helper, pile, "last_turn", ImoPileBlockEntity.REST);
                        use(helper, player, pilePos, new ItemStack(Items.IRON_SHOVEL));
                    }

                    // Break the pile and collect the IMO-3 it drops.
                    level.destroyBlock(pileAbs, false);
                    // Looks for IMO-3 item entities within one block of the pile and expects
                    // exactly one stack of 4.
                    var drops = level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class,
                            new net.minecraft.world.phys.AABB(pileAbs).inflate(1.0),
                            e -> e.getItem().is(ModItems.IMO_3.get()));
                    helper.assertTrue(drops.size() == 1 && drops.get(0).getItem().getCount() == 4,
                            "a finished pile gives 4 IMO-3");
                    ItemStack imo3 = drops.get(0).getItem();
                    helper.assertTrue(biome.equals(imo3.get(ModComponents.MICROBES.get())), "IMO-3 keeps the profile");

                    // IMO-3 + soil → two IMO-4 keeping the profile.
                    ItemStack imo4 = craft(helper, "imo_4", List.of(imo3.copyWithCount(1), new ItemStack(Items.DIRT)));
                    helper.assertTrue(imo4.is(ModItems.IMO_4.get()) && imo4.getCount() == 2
                                    && biome.equals(imo4.get(ModComponents.MICROBES.get())),
                            "IMO-3 and soil make 2 IMO-4 with the profile, got " + imo4);

                    // IMO-4 into a bed: soil life, and the bed takes the biome's microbes.
                    BlockPos bedPos = new BlockPos(0, 1, 2);
                    helper.setBlock(bedPos, ModBlocks.GARDEN_BED.get());
                    SoilBlockEntity bed = (SoilBlockEntity) helper.getBlockEntity(bedPos);
                    // Sets a known soil state before use so the life check below can measure the
                    // rise.
                    bed.setSoil(new SoilState(20, 20, 20, 20, 10, 0, 6.5, 50));
                    use(helper, player, bedPos, imo4.copyWithCount(1));
                    helper.assertTrue(bed.soil().life() >= 25,
                            "IMO-4 raises soil life by at least 15, got " + bed.soil().life());
                    helper.assertTrue(biome.equals(bed.microbes()), "the bed carries the biome profile, got " + bed.microbes());
                })
                .thenSucceed();
    }

    @GameTest(template = EMPTY)
    public static void imoBoxNeedsTheWild(GameTestHelper helper) {
        BlockPos box = new BlockPos(1, 2, 1);
        helper.setBlock(box.below(), Blocks.STONE);
        helper.setBlock(box, ModBlocks.IMO_BOX.get());
        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack rice = new ItemStack(ModItems.STEAMED_RICE.get());
        use(helper, player, box, rice);
        // The count stays 1 only if the block refused the bait, because use hands the block this
        // same stack.
        helper.assertTrue(rice.getCount() == 1, "on stone, without trees, the box can't be baited");
        helper.succeed();
    }
}
