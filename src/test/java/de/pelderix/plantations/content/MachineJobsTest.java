/*
 * Tests the machines on a server area: each machine is set at AT, loaded directly through its
 * block entity, then run by level ticks or opened by a player's use so its menu buttons can be
 * pressed. Recipe checks ask the level's RecipeManager whether pressing, extracting and fermenting
 * accept an input and refuse the same input one item short. A FermentingRecipe built by hand shows
 * that matching gives each ingredient an item of its own. The last test fills an acidulator's
 * output nearly full and reads its energy to tell whether it worked.
 */
package de.pelderix.plantations.content;

import static de.pelderix.plantations.OnServer.area;
import static de.pelderix.plantations.OnServer.ticks;
import static de.pelderix.plantations.OnServer.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.plantations.content.extractor.ExtractorBlockEntity;
import de.pelderix.plantations.content.extractor.ExtractorMenu;
import de.pelderix.plantations.content.fermentation.FermentingRecipe;
import de.pelderix.plantations.content.fertilizer.FertilizerMixerBlockEntity;
import de.pelderix.plantations.content.fertilizer.FertilizerMixerMenu;
import de.pelderix.plantations.content.machine.AcidulatorBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModRecipes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

/**
 * The machines: their tickers run by level ticks, their menus' buttons
 * pressed by a player who opened them by hand, and the recipes their stations look up.
 */
class MachineJobsTest {

    private static final BlockPos AT = new BlockPos(1, 1, 1);

    /**
     * Places the block with no floor and returns its block entity as whatever type the caller
     * assigns it to.
     */
    private static <T extends BlockEntity> T machine(GameTestHelper area, Block block) {
        area.setBlock(AT, block);
        return area.getBlockEntity(AT);
    }

    private static FertilizerMixerBlockEntity mixerWithInputs(GameTestHelper area) {
        FertilizerMixerBlockEntity mixer = machine(area, ModBlocks.FERTILIZER_MIXER.get());
        // Eight each of urea, superphosphate and potash in the N, P and K slots; the N count
        // afterwards shows how much one cycle used.
        mixer.setItem(FertilizerMixerBlockEntity.N, new ItemStack(ModItems.UREA.get(), 8));
        mixer.setItem(FertilizerMixerBlockEntity.P, new ItemStack(ModItems.SUPERPHOSPHATE.get(), 8));
        mixer.setItem(FertilizerMixerBlockEntity.K, new ItemStack(ModItems.POTASH.get(), 8));
        return mixer;
    }

    @Test
    void fertilizerMixerMixesOnFeByItsTicker() {
        GameTestHelper area = area();
        FertilizerMixerBlockEntity mixer = mixerWithInputs(area);
        // Energy is pushed in five times before the ticks; WORK ticks then give the ticker one
        // full cycle, after which there must be output and one urea fewer, 8 down to 7.
        for (int i = 0; i < 5; i++) {
            mixer.energy().receiveEnergy(FertilizerMixerBlockEntity.ENERGY_CAPACITY, false);
        }
        ticks(area.makeMockServerPlayerInLevel(), FertilizerMixerBlockEntity.WORK);
        assertFalse(mixer.getItem(FertilizerMixerBlockEntity.OUTPUT).isEmpty(), "no fertilizer after a powered cycle");
        assertEquals(7, mixer.getItem(FertilizerMixerBlockEntity.N).getCount());
    }

    @Test
    void fertilizerMixerMenuCranksAndSetsTheParts() {
        GameTestHelper area = area();
        FertilizerMixerBlockEntity mixer = mixerWithInputs(area);
        ServerPlayer player = area.makeMockServerPlayerInLevel();
        use(player, area.absolutePos(AT));
        FertilizerMixerMenu menu = assertInstanceOf(FertilizerMixerMenu.class, player.containerMenu);
        // After button 6 the progress must read 0.25; buttons 3 then 2 must leave the mix at n 2,
        // p 1, k 0, and changing the mix must drop progress back to 0.
        menu.clickMenuButton(player, 6);
        assertEquals(0.25F, menu.progress());
        menu.clickMenuButton(player, 3);
        menu.clickMenuButton(player, 2);
        assertEquals(List.of(2, 1, 0), List.of(mixer.mix().n(), mixer.mix().p(), mixer.mix().k()));
        assertEquals(0F, menu.progress(), "a new mix keeps the old progress");
    }

    @Test
    void extractorMenuPicksTheTier() {
        GameTestHelper area = area();
        ExtractorBlockEntity extractor = machine(area, ModBlocks.EXTRACTOR.get());
        ServerPlayer player = area.makeMockServerPlayerInLevel();
        use(player, area.absolutePos(AT));
        ExtractorMenu menu = assertInstanceOf(ExtractorMenu.class, player.containerMenu);
        // Button 2 is accepted and becomes the tier; button TIERS is refused and leaves the tier
        // at 2.
        assertTrue(menu.clickMenuButton(player, 2));
        assertFalse(menu.clickMenuButton(player, ExtractorBlockEntity.TIERS));
        assertEquals(2, extractor.tier());
    }

    @Test
    void pressingExtractingAndFermentingRefuseTooFewItems() {
        ServerLevel level = area().getLevel();
        RecipeManager recipes = level.getRecipeManager();
        ItemStack buds = new ItemStack(ModItems.DRIED_CANNABIS_BUD.get(), 4);
        // Pressing takes four buds and extracting five leaves; each is checked at that count and
        // at one fewer, 3 and 4, which must find no recipe.
        assertTrue(recipes.getRecipeFor(ModRecipes.PRESSING.get(), new SingleRecipeInput(buds), level).isPresent());
        assertTrue(recipes.getRecipeFor(ModRecipes.PRESSING.get(), new SingleRecipeInput(buds.copyWithCount(3)), level).isEmpty());
        ItemStack leaves = new ItemStack(ModItems.DRIED_SALVIA_LEAF.get(), 5);
        assertTrue(recipes.getRecipeFor(ModRecipes.EXTRACTING.get(), new SingleRecipeInput(leaves), level).isPresent());
        assertTrue(recipes.getRecipeFor(ModRecipes.EXTRACTING.get(), new SingleRecipeInput(leaves.copyWithCount(4)), level).isEmpty());
        List<ItemStack> juice = List.of(new ItemStack(ModItems.CANNABIS_FAN_LEAF.get()), new ItemStack(Items.SUGAR), new ItemStack(Items.GLASS_BOTTLE));
        // Fan leaf, sugar and bottle find a fermenting recipe; the first two alone find none.
        assertTrue(recipes.getRecipeFor(ModRecipes.FERMENTING.get(), new FermentingRecipe.Input(juice), level).isPresent());
        assertTrue(recipes.getRecipeFor(ModRecipes.FERMENTING.get(), new FermentingRecipe.Input(juice.subList(0, 2)), level).isEmpty());
    }

    @Test
    void fermentingGivesEachIngredientAnItemOfItsOwnInAnyOrder() {
        // The broader ingredient comes first and accepts the sugar that the second one needs.
        FermentingRecipe recipe = new FermentingRecipe(List.of(Ingredient.of(Items.APPLE, Items.SUGAR), Ingredient.of(Items.SUGAR)),
                new ItemStack(Items.GLASS_BOTTLE), 1200);
        ItemStack sugar = new ItemStack(Items.SUGAR), apple = new ItemStack(Items.APPLE);
        // With sugar first, a matcher that gave it to the broad ingredient would leave the apple
        // for the sugar-only one and fail; the match must pair the apple with the broad ingredient
        // and the sugar with the narrow one. Two apples fail because the sugar-only ingredient has
        // nothing to take.
        assertTrue(recipe.matches(new FermentingRecipe.Input(List.of(sugar, apple)), null));
        assertFalse(recipe.matches(new FermentingRecipe.Input(List.of(apple, apple)), null));
    }

    @Test
    void machineWaitsWhileItsProductDoesNotFit() {
        GameTestHelper area = area();
        AcidulatorBlockEntity acidulator = machine(area, ModBlocks.ACIDULATOR.get());
        acidulator.setItem(AcidulatorBlockEntity.APATITE, new ItemStack(ModItems.APATITE.get(), 4));
        acidulator.setItem(AcidulatorBlockEntity.SULFUR, new ItemStack(ModItems.SULFUR.get(), 4));
        // The output starts one short of a full stack, which the check treats as no room for the
        // two a cycle makes, so the 1000 energy must stay untouched.
        acidulator.setItem(AcidulatorBlockEntity.OUTPUT, new ItemStack(ModItems.SUPERPHOSPHATE.get(), 63));
        acidulator.water().fill(new FluidStack(Fluids.WATER, 4000), IFluidHandler.FluidAction.EXECUTE);
        acidulator.energy().receiveEnergy(1000, false);
        ServerPlayer player = area.makeMockServerPlayerInLevel();
        ticks(player, 5);
        assertEquals(1000, acidulator.energy().getEnergyStored(), "worked with no room for two more");
        // Taking one out leaves 62 and room for two, so within five more ticks some energy has to
        // be spent.
        acidulator.getItem(AcidulatorBlockEntity.OUTPUT).shrink(1);
        ticks(player, 5);
        assertTrue(acidulator.energy().getEnergyStored() < 1000, "idle with room for the product");
    }
}
