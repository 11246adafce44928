/*
 * Generates the mod's data map entries at data generation time: NeoForge's built-in compostables
 * and furnace fuels, plus the mod's own substance doses, soil amendments, pest controls, dilutions
 * and market values, each keyed by item. gather opens one builder per map type and chains add
 * calls onto it, and the DataMapProvider base class writes every builder out once gather returns.
 * Mod items are passed straight in as registry holders, while vanilla items first go through
 * builtInRegistryHolder, which the resource helper wraps for market prices. control adapts a
 * trailing varargs pest list to the argument order of the PestControl constructor.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.blackmarket.MarketValue;
import de.pelderix.plantations.content.fermentation.Dilution;
import de.pelderix.plantations.content.pest.Pests;
import de.pelderix.plantations.logic.market.MarketTier;
import de.pelderix.plantations.logic.pest.Pest;
import de.pelderix.plantations.logic.pest.PestControl;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.soil.SoilAmendments;
import de.pelderix.plantations.substance.Dose;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.data.DataMapProvider;
import net.neoforged.neoforge.registries.datamaps.builtin.Compostable;
import net.neoforged.neoforge.registries.datamaps.builtin.FurnaceFuel;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

public class ModDataMapProvider extends DataMapProvider {
    /**
     * The lookup future goes to the base class, which resolves it before calling gather with the
     * resulting registries, so gather can rely on registries being available.
     */
    public ModDataMapProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup) {
        super(output, lookup);
    }

    @Override
    protected void gather(HolderLookup.Provider registries) {
        // A Compostable chance is the per-item probability that putting the item into a composter
        // raises its level. Seeds at 0.3 succeed about one time in three, and buds, petals and
        // pods at 0.65 about two times in three. The false third argument, here and on every later
        // add, leaves the replace flag unset for that entry.
        builder(NeoForgeDataMaps.COMPOSTABLES)
                .add(ModItems.CANNABIS_SEEDS, new Compostable(0.3f), false)
                .add(ModItems.CLOVER_SEEDS, new Compostable(0.3f), false)
                .add(ModItems.CANNABIS_FAN_LEAF, new Compostable(0.5f), false)
                .add(ModItems.FRESH_CANNABIS_BUD, new Compostable(0.65f), false)
                .add(ModItems.OPIUM_POPPY_SEEDS, new Compostable(0.3f), false)
                .add(ModItems.POPPY_PETALS_RED, new Compostable(0.65f), false)
                .add(ModItems.POPPY_PETALS_PURPLE, new Compostable(0.65f), false)
                .add(ModItems.POPPY_PETALS_WHITE, new Compostable(0.65f), false)
                .add(ModItems.GREEN_POPPY_POD, new Compostable(0.65f), false)
                .add(ModItems.COCA_DRUPES, new Compostable(0.3f), false)
                .add(ModItems.FRESH_COCA_LEAVES, new Compostable(0.5f), false);
        // Furnace fuel burn time is in ticks, and a vanilla furnace spends 200 ticks per smelt, so
        // 800 lets one hemp seed oil smelt four items.
        builder(NeoForgeDataMaps.FURNACE_FUELS).add(ModItems.HEMP_SEED_OIL, new FurnaceFuel(800), false);
        // Each Dose pairs a substance with a numeric strength, and within one substance the
        // stronger forms get larger numbers. For example, cannabis runs from 0.8 for dried or
        // ground bud up to 3.0 for rosin, and the salvia extracts rise 2.0, 3.5 and 6.0 from 5x to
        // 20x.
        builder(Dose.TYPE)
                .add(ModItems.JOINT, new Dose(ModSubstances.CANNABIS, 1.0), false)
                .add(ModItems.CANNABIS_BROWNIE, new Dose(ModSubstances.CANNABIS, 1.5), false)
                .add(ModItems.DRIED_CANNABIS_BUD, new Dose(ModSubstances.CANNABIS, 0.8), false)
                .add(ModItems.CURED_CANNABIS_BUD, new Dose(ModSubstances.CANNABIS, 1.0), false)
                .add(ModItems.GROUND_CANNABIS, new Dose(ModSubstances.CANNABIS, 0.8), false)
                .add(ModItems.CANNABIS_RESIN, new Dose(ModSubstances.CANNABIS, 2.0), false)
                .add(ModItems.CANNABIS_ROSIN, new Dose(ModSubstances.CANNABIS, 3.0), false)
                .add(ModItems.POPPY_RESIN, new Dose(ModSubstances.POPPY, 1.0), false)
                .add(ModItems.COCA_TEA, new Dose(ModSubstances.COCA, 1.0), false)
                .add(ModItems.COCA_QUID, new Dose(ModSubstances.COCA, 1.5), false)
                .add(ModItems.COCA_EXTRACT, new Dose(ModSubstances.COCA, 3.0), false)
                .add(ModItems.KHAT_BUNDLE, new Dose(ModSubstances.KHAT, 1.0), false)
                .add(ModItems.FRESH_SALVIA_LEAF, new Dose(ModSubstances.SALVIA, 0.6), false)
                .add(ModItems.DRIED_SALVIA_LEAF, new Dose(ModSubstances.SALVIA, 1.0), false)
                .add(ModItems.SALVIA_EXTRACT_5X, new Dose(ModSubstances.SALVIA, 2.0), false)
                .add(ModItems.SALVIA_EXTRACT_10X, new Dose(ModSubstances.SALVIA, 3.5), false)
                .add(ModItems.SALVIA_EXTRACT_20X, new Dose(ModSubstances.SALVIA, 6.0), false)
                .add(ModItems.MUSHROOM_TEA, new Dose(ModSubstances.PSILOCYBE, 1.5), false)
                .add(ModItems.DRIED_CUBENSIS, new Dose(ModSubstances.PSILOCYBE, 1.0), false)
                .add(ModItems.DRIED_CYANESCENS, new Dose(ModSubstances.PSILOCYBE, 1.6), false)
                .add(ModItems.DRIED_SEMILANCEATA, new Dose(ModSubstances.PSILOCYBE, 1.3), false)
                .add(ModItems.DATURA_POISON, new Dose(ModSubstances.DATURA, 1.0), false);
        // Bone meal is a vanilla item, so its Holder has to come from builtInRegistryHolder, while
        // the mod items are already holders. Amendment takes eight doubles per item. Negative
        // values appear only in the sixth and seventh positions, for example lactic acid bacteria
        // at -1.5 and -0.1, and pH down at -1.0 in the seventh, so those fields must accept signed
        // input.
        builder(SoilAmendments.TYPE)
                .add(Items.BONE_MEAL.builtInRegistryHolder(), new Amendment(3.0, 8.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0), false)
                .add(ModItems.FERMENTED_PLANT_JUICE, new Amendment(2.0, 0.0, 0.5, 0.5, 2.0, 0.0, 0.0, 0.0), false)
                .add(ModItems.FERMENTED_FRUIT_JUICE, new Amendment(0.5, 1.0, 2.0, 0.5, 2.0, 0.0, 0.0, 0.0), false)
                .add(ModItems.ORIENTAL_HERBAL_NUTRIENT, new Amendment(0.5, 0.5, 0.5, 0.0, 3.0, 0.0, 0.0, 0.0), false)
                .add(ModItems.LACTIC_ACID_BACTERIA, new Amendment(0.0, 0.0, 0.0, 0.5, 5.0, -1.5, -0.1, 0.0), false)
                .add(ModItems.WATER_SOLUBLE_CALCIUM, new Amendment(0.0, 0.0, 0.5, 0.0, 1.0, 0.0, 0.4, 0.0), false)
                .add(ModItems.WATER_SOLUBLE_CALCIUM_PHOSPHATE, new Amendment(0.0, 3.0, 0.0, 0.0, 1.0, 0.0, 0.2, 0.0), false)
                .add(ModItems.BROWN_RICE_VINEGAR, new Amendment(0.0, 0.0, 0.0, 0.0, 0.5, 0.0, -0.4, 0.0), false)
                .add(ModItems.JADAM_MICROBIAL_SOLUTION, new Amendment(0.5, 0.5, 0.5, 1.0, 6.0, 0.0, 0.0, 0.0), false)
                .add(ModItems.WOOD_ASH, new Amendment(0.0, 0.5, 4.0, 0.0, 0.0, 1.0, 0.4, 0.0), false)
                .add(ModItems.COMPOST, new Amendment(3.0, 2.0, 3.0, 8.0, 3.0, 0.0, 0.0, 2.0), false)
                .add(ModItems.IMO_4, new Amendment(2.0, 1.0, 1.0, 4.0, 15.0, 0.0, 0.0, 0.0), false)
                .add(ModItems.WORM_CASTINGS, new Amendment(4.0, 3.0, 3.0, 4.0, 8.0, 0.0, 0.0, 0.0), false)
                .add(ModItems.BOKASHI, new Amendment(4.0, 3.0, 3.0, 6.0, 10.0, 0.0, -0.3, 0.0), false)
                .add(ModItems.COMPOST_TEA, new Amendment(1.0, 0.5, 1.0, 0.0, 8.0, 0.0, 0.0, 0.0), false)
                .add(ModItems.MYCORRHIZAL_INOCULANT, new Amendment(0.0, 0.0, 0.0, 0.0, 5.0, 0.0, 0.0, 0.0), false)
                .add(ModItems.EARTHWORM, new Amendment(0.0, 0.0, 0.0, 0.0, 6.0, 0.0, 0.0, 0.0), false)
                .add(ModItems.GROW_FERTILIZER, new Amendment(12.0, 4.0, 4.0, 0.0, 0.0, 5.0, -0.1, 0.0), false)
                .add(ModItems.BLOOM_FERTILIZER, new Amendment(4.0, 8.0, 12.0, 0.0, 0.0, 6.0, -0.1, 0.0), false)
                .add(ModItems.CALMAG_FERTILIZER, new Amendment(3.0, 1.0, 1.0, 0.0, 0.0, 2.0, 0.3, 0.0), false)
                .add(ModItems.PH_UP, new Amendment(0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 1.0, 0.0), false)
                .add(ModItems.PH_DOWN, new Amendment(0.0, 0.0, 0.0, 0.0, 0.0, 1.0, -1.0, 0.0), false);
        // Compost tea and oriental herbal nutrient also carry soil amendments above, and each map
        // keeps its own separate entry for the same item. Pesticide covers every value
        // Pest.values() returns, and it is the only entry whose second and third arguments are
        // non-zero, at 12.0 and 0.15.
        builder(Pests.CONTROL)
                .add(ModItems.LADYBUG_JAR, control(3.0, 0.0, 0.0, Pest.APHIDS), false)
                .add(ModItems.PREDATORY_MITES, control(3.0, 0.0, 0.0, Pest.SPIDER_MITES, Pest.FUNGUS_GNATS), false)
                .add(ModItems.PESTICIDE, control(4.0, 12.0, 0.15, Pest.values()), false)
                .add(ModItems.COMPOST_TEA, control(2.0, 0.0, 0.0, Pest.POWDERY_MILDEW), false)
                .add(ModItems.ORIENTAL_HERBAL_NUTRIENT, control(1.0, 0.0, 0.0, Pest.APHIDS, Pest.POWDERY_MILDEW), false);
        // Every item given a Dilution here also has an Amendment above. Seven of them share 1000
        // and 16 and differ only in the last number, 500 or 1000. The Jadam microbial solution
        // differs in all three numbers: 2000, 8 and 20.
        builder(Dilution.TYPE)
                .add(ModItems.FERMENTED_PLANT_JUICE, new Dilution(1000, 16, 500), false)
                .add(ModItems.FERMENTED_FRUIT_JUICE, new Dilution(1000, 16, 500), false)
                .add(ModItems.ORIENTAL_HERBAL_NUTRIENT, new Dilution(1000, 16, 1000), false)
                .add(ModItems.LACTIC_ACID_BACTERIA, new Dilution(1000, 16, 1000), false)
                .add(ModItems.WATER_SOLUBLE_CALCIUM, new Dilution(1000, 16, 1000), false)
                .add(ModItems.WATER_SOLUBLE_CALCIUM_PHOSPHATE, new Dilution(1000, 16, 1000), false)
                .add(ModItems.BROWN_RICE_VINEGAR, new Dilution(1000, 16, 500), false)
                .add(ModItems.JADAM_MICROBIAL_SOLUTION, new Dilution(2000, 8, 20), false);
        // The market builder is kept in a local variable because entries reach it three ways: a
        // fluent chain, later individual add calls, and the resource helper.
        var value = builder(ModMarket.MARKET_VALUE);
        value.add(ModItems.FRESH_CANNABIS_BUD, MarketValue.harvest(2.5), false)
                .add(ModItems.DRIED_CANNABIS_BUD, MarketValue.derived(MarketTier.T1), false)
                .add(ModItems.JOINT, MarketValue.derived(MarketTier.T1), false)
                .add(ModItems.CURED_CANNABIS_BUD, MarketValue.derived(MarketTier.T2), false)
                .add(ModItems.CANNABIS_RESIN, MarketValue.derived(MarketTier.T3), false)
                .add(ModItems.CANNABIS_ROSIN, MarketValue.derived(MarketTier.T3), false)
                .add(ModItems.HEMP_SEED_OIL, MarketValue.derived(MarketTier.T1), false)
                .add(ModItems.COCA_EXTRACT, MarketValue.derived(MarketTier.T3), false)
                .add(ModItems.SALVIA_EXTRACT_5X, MarketValue.derived(MarketTier.T3), false)
                .add(ModItems.SALVIA_EXTRACT_10X, MarketValue.derived(MarketTier.T3), false)
                .add(ModItems.SALVIA_EXTRACT_20X, MarketValue.derived(MarketTier.T3), false)
                .add(ModItems.GROUND_CANNABIS, MarketValue.intermediate(), false)
                .add(ModItems.ROLLING_PAPER, MarketValue.intermediate(), false)
                .add(ModItems.POPPY_LATEX, MarketValue.harvest(4.0), false)
                .add(ModItems.POPPY_RESIN, MarketValue.derived(MarketTier.T2), false)
                .add(ModItems.POPPY_SEED_CAKE, MarketValue.derived(MarketTier.T2), false)
                .add(ModItems.CANNABIS_BROWNIE, MarketValue.derived(MarketTier.T2), false)
                .add(ModItems.DATURA_POISON, MarketValue.derived(MarketTier.T2), false)
                .add(ModItems.FRESH_COCA_LEAVES, MarketValue.harvest(1.2), false)
                .add(ModItems.KHAT_BUNDLE, MarketValue.harvest(2.0), false)
                .add(ModItems.FRESH_SALVIA_LEAF, MarketValue.harvest(1.5), false)
                .add(ModItems.FRESH_CUBENSIS, MarketValue.harvest(1.5), false)
                .add(ModItems.FRESH_CYANESCENS, MarketValue.harvest(2.5), false)
                .add(ModItems.FRESH_SEMILANCEATA, MarketValue.harvest(2.0), false)
                .add(ModItems.DRIED_CUBENSIS, MarketValue.derived(MarketTier.T1), false)
                .add(ModItems.DRIED_CYANESCENS, MarketValue.derived(MarketTier.T1), false)
                .add(ModItems.DRIED_SEMILANCEATA, MarketValue.derived(MarketTier.T1), false)
                .add(ModItems.MUSHROOM_TEA, MarketValue.derived(MarketTier.T2), false)
                .add(ModItems.DRIED_SALVIA_LEAF, MarketValue.derived(MarketTier.T1), false)
                .add(ModItems.DRIED_COCA_LEAVES, MarketValue.derived(MarketTier.T1), false)
                .add(ModItems.COCA_TEA, MarketValue.derived(MarketTier.T2), false);

        // Base prices for raw resources run from 0.05 for cobblestone and dirt up to 400 for
        // netherite scrap near the end of the list.
        resource(value, Items.COBBLESTONE, 0.05);
        resource(value, Items.DIRT, 0.05);
        resource(value, Items.SAND, 0.06);
        resource(value, Items.GRAVEL, 0.08);
        resource(value, Items.OAK_LOG, 0.60);
        resource(value, Items.GLASS, 0.15);
        resource(value, Items.CLAY_BALL, 0.40);
        resource(value, Items.OBSIDIAN, 2.50);
        resource(value, Items.WHEAT_SEEDS, 0.10);
        // Mod items are already holders, so they skip the helper and call MarketValue.resource
        // themselves, interleaved with the vanilla entries.
        value.add(ModItems.CANNABIS_SEEDS, MarketValue.resource(0.10), false);
        resource(value, Items.WHEAT, 0.40);
        resource(value, Items.SUGAR, 0.40);
        resource(value, Items.EGG, 0.30);
        resource(value, Items.COCOA_BEANS, 0.40);
        resource(value, Items.GLASS_BOTTLE, 0.15);
        resource(value, Items.POTION, 0.15);
        value.add(ModItems.SALTPETER, MarketValue.resource(0.50), false);
        value.add(ModItems.UREA, MarketValue.resource(0.40), false);
        value.add(ModItems.SUPERPHOSPHATE, MarketValue.resource(0.60), false);
        value.add(ModItems.APATITE, MarketValue.resource(1.00), false);
        value.add(ModItems.POTASH, MarketValue.resource(0.50), false);
        value.add(ModItems.SULFUR, MarketValue.resource(0.50), false);
        value.add(ModItems.WOOD_ASH, MarketValue.resource(0.10), false);
        value.add(ModItems.OPIUM_POPPY_SEEDS, MarketValue.resource(0.10), false);
        value.add(ModItems.DATURA_LEAF, MarketValue.resource(0.20), false);
        value.add(ModItems.DATURA_SEEDS, MarketValue.resource(0.05), false);
        resource(value, Items.BONE_MEAL, 0.25);
        resource(value, Items.BONE, 0.60);
        resource(value, Items.SUGAR_CANE, 0.40);
        resource(value, Items.PAPER, 0.40);
        resource(value, Items.STRING, 0.50);
        resource(value, Items.LEATHER, 1.50);
        resource(value, Items.COAL, 0.75);
        resource(value, Items.COPPER_INGOT, 3.00);
        resource(value, Items.IRON_INGOT, 10.00);
        resource(value, Items.REDSTONE, 2.00);
        resource(value, Items.LAPIS_LAZULI, 3.00);
        resource(value, Items.QUARTZ, 2.00);
        resource(value, Items.AMETHYST_SHARD, 2.00);
        resource(value, Items.GOLD_INGOT, 15.00);
        resource(value, Items.EMERALD, 60.00);
        resource(value, Items.DIAMOND, 120.00);
        resource(value, Items.NETHERITE_SCRAP, 400.00);
        resource(value, Items.GUNPOWDER, 2.00);
        resource(value, Items.SLIME_BALL, 1.50);
        resource(value, Items.GLOWSTONE_DUST, 2.50);
        resource(value, Items.ENDER_PEARL, 12.00);
        resource(value, Items.BLAZE_ROD, 15.00);
    }

    /**
     * Converts a vanilla Item into the Holder that the builder's add requires and wraps the base
     * price with MarketValue.resource. It passes the same false replace flag that every other
     * entry uses. For example, resource(value, Items.DIAMOND, 120.00) adds the diamond holder with
     * MarketValue.resource(120.0).
     */
    private static void resource(DataMapProvider.Builder<MarketValue, Item> builder, Item item, double base) {
        builder.add(item.builtInRegistryHolder(), MarketValue.resource(base), false);
    }

    /**
     * Reorders the arguments so the pests can come last as varargs, while PestControl takes the
     * list first. For example, control(3.0, 0.0, 0.0, Pest.APHIDS) becomes PestControl([APHIDS],
     * 3.0, 0.0, 0.0). List.of rejects a null pest and returns an empty list when no pests are
     * passed.
     */
    private static PestControl control(double pressure, double yield, double quality, Pest... pests) {
        return new PestControl(List.of(pests), pressure, yield, quality);
    }
}
