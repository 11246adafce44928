/*
 * Builds the block loot tables for the mod's blocks on top of Minecraft's block loot data
 * provider. generate registers one table per block: most blocks drop themselves, and crops,
 * mushrooms, clover and ores get tables built by hand. Crop pools are chosen by the block's age
 * property, and for cannabis also by its sex property, through the ageIs and ageBelow helpers.
 * Dropped items get the mod's genetics, quality and harvest-stamp loot functions. The base
 * provider's registry lookup supplies the Fortune holder, and getKnownBlocks hands every
 * registered mod block back to the base provider, which checks each one for a table added here.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.content.freshness.StampHarvestFunction;
import de.pelderix.plantations.content.organic.CloverBlock;
import de.pelderix.plantations.mycology.MushroomBlock;
import de.pelderix.plantations.plant.ApplyGeneticsFunction;
import de.pelderix.plantations.plant.ApplyQualityFunction;
import de.pelderix.plantations.plant.GeneticCropBlock;
import de.pelderix.plantations.plant.PoppyCropBlock;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;

import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

/** Loot tables: crops via {@link ApplyGeneticsFunction}/{@link ApplyQualityFunction}, ores via Fortune. */
public class ModBlockLoot extends BlockLootSubProvider {

    /**
     * The empty explosion-resistant set makes the base provider add a survives-explosion condition
     * to every dropSelf table here. Enabling all feature flags keeps the base provider from
     * skipping any known block when it checks for tables.
     */
    public ModBlockLoot(HolderLookup.Provider registries) {
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), registries);
    }

    @Override
    protected void generate() {
        // Each block should get exactly one add, dropSelf or dropOther call. The base provider
        // stores tables in a map keyed by the block's loot table, so a second call for the same
        // block replaces the first.
        dropSelf(ModBlocks.SEED_BANK.get());

        poppyLoot();
        cocaLoot();
        khatLoot();
        salviaLoot();
        daturaLoot();
        // Each mushroom block is paired with its own fresh item; all three share the same age rule
        // and count range.
        mushroomLoot(ModBlocks.PSILOCYBE_CUBENSIS.get(), ModItems.FRESH_CUBENSIS.get());
        mushroomLoot(ModBlocks.PSILOCYBE_CYANESCENS.get(), ModItems.FRESH_CYANESCENS.get());
        mushroomLoot(ModBlocks.PSILOCYBE_SEMILANCEATA.get(), ModItems.FRESH_SEMILANCEATA.get());
        // wood chips: the block drops the wood chips item, not itself.
        dropOther(ModBlocks.WOOD_CHIPS.get(), ModItems.WOOD_CHIPS.get());
        dropSelf(ModBlocks.STILL_AIR_BOX.get());
        dropSelf(ModBlocks.CURING_JAR.get());
        dropSelf(ModBlocks.MORTAR_AND_PESTLE.get());
        dropSelf(ModBlocks.FERMENTATION_CROCK.get());
        dropSelf(ModBlocks.MIXING_BARREL.get());
        dropSelf(ModBlocks.PRESS.get());
        dropSelf(ModBlocks.EXTRACTOR.get());
        dropSelf(ModBlocks.PRESSURE_COOKER.get());
        dropSelf(ModBlocks.MONOTUB.get());
        dropSelf(ModBlocks.WATER_JAR.get());
        dropSelf(ModBlocks.ICE_BOX.get());
        dropSelf(ModBlocks.GARDEN_BED.get());
        dropSelf(ModBlocks.GROW_POT.get());
        dropSelf(ModBlocks.DRYING_RACK.get());
        dropSelf(ModBlocks.DEAD_DROP.get());
        dropSelf(ModBlocks.FERTILIZER_MIXER.get());
        dropSelf(ModBlocks.HYDRO_TRAY.get());
        dropSelf(ModBlocks.COMPOST_BIN.get());
        dropSelf(ModBlocks.IMO_BOX.get());
        // the IMO pile drops nothing when broken.
        add(ModBlocks.IMO_PILE.get(), noDrop());
        dropSelf(ModBlocks.WORM_BIN.get());
        dropSelf(ModBlocks.RAISED_BED.get());
        dropSelf(ModBlocks.BOKASHI_BUCKET.get());
        dropSelf(ModBlocks.COMPOST_TEA_BREWER.get());
        // clover ground cover: seeds, with bonus seeds at full growth (age 2).
        add(ModBlocks.CLOVER.get(), createCropDrops(ModBlocks.CLOVER.get(), ModItems.CLOVER_SEEDS.get(),
                ModItems.CLOVER_SEEDS.get(),
                LootItemBlockStatePropertyCondition.hasBlockStateProperties(ModBlocks.CLOVER.get())
                        .setProperties(StatePropertiesPredicate.Builder.properties()
                                .hasProperty(CloverBlock.AGE, CloverBlock.MAX_AGE))));
        dropSelf(ModBlocks.AMMONIA_SYNTHESIZER.get());
        dropSelf(ModBlocks.ACIDULATOR.get());
        dropSelf(ModBlocks.DOSING_CONTROLLER.get());
        dropSelf(ModBlocks.AUTO_HARVESTER.get());
        dropSelf(ModBlocks.FLUORESCENT_LIGHT.get());
        dropSelf(ModBlocks.HPS_LIGHT.get());
        dropSelf(ModBlocks.LED_LIGHT.get());
        dropSelf(ModBlocks.PHOTOPERIOD_TIMER.get());
        dropSelf(ModBlocks.GROW_TENT_WALL.get());
        dropSelf(ModBlocks.RESERVOIR.get());
        dropSelf(ModBlocks.PUMP.get());
        dropSelf(ModBlocks.DRIP_LINE.get());

        // ore drops: raw minerals with Fortune, the block itself with Silk Touch.
        oreDrops(ModBlocks.SALTPETER_ORE.get(), ModItems.SALTPETER.get(), 2, 4);
        oreDrops(ModBlocks.DEEPSLATE_SALTPETER_ORE.get(), ModItems.SALTPETER.get(), 2, 4);
        oreDrops(ModBlocks.APATITE_ORE.get(), ModItems.APATITE.get(), 1, 2);
        oreDrops(ModBlocks.DEEPSLATE_APATITE_ORE.get(), ModItems.APATITE.get(), 1, 2);
        oreDrops(ModBlocks.POTASH_ORE.get(), ModItems.POTASH.get(), 2, 3);
        oreDrops(ModBlocks.DEEPSLATE_POTASH_ORE.get(), ModItems.POTASH.get(), 2, 3);
        oreDrops(ModBlocks.NETHER_SULFUR_ORE.get(), ModItems.SULFUR.get(), 2, 4);

        // cannabis: buds, leaves, fiber and seeds depending on maturity and sex.
        Block cannabis = ModBlocks.CANNABIS.get();
        // Resolved once and used by the bud pool below. It throws during data generation if the
        // lookup has no enchantment registry or no Fortune entry.
        Holder<Enchantment> fortune = registries.lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.FORTUNE);
        // Age 7 is CropBlock's top age. This condition ignores sex and gates the fan leaves, and
        // its inverse gates the single self-genetics seed, so every age yields something from one
        // of those two pools.
        var mature = LootItemBlockStatePropertyCondition.hasBlockStateProperties(cannabis)
                .setProperties(StatePropertiesPredicate.Builder.properties().hasProperty(CropBlock.AGE, 7));
        // Splitting mature plants by the MALE property lets buds and offspring seeds come only
        // from females and gives each sex its own hemp fiber range.
        var matureFemale = LootItemBlockStatePropertyCondition.hasBlockStateProperties(cannabis)
                .setProperties(StatePropertiesPredicate.Builder.properties().hasProperty(CropBlock.AGE, 7)
                        .hasProperty(GeneticCropBlock.MALE, false));
        var matureMale = LootItemBlockStatePropertyCondition.hasBlockStateProperties(cannabis)
                .setProperties(StatePropertiesPredicate.Builder.properties().hasProperty(CropBlock.AGE, 7)
                        .hasProperty(GeneticCropBlock.MALE, true));
        // Each pool rolls once unless set otherwise and is filtered by its own condition, so the
        // pools add up independently. A mature female yields 2–4 buds, 1–3 leaves, 0–2 fiber and
        // 2–5 seeds. A mature male yields 1–3 leaves and 2–4 fiber. Any younger plant yields one
        // seed. Fortune's uniform bonus adds 0 up to the level to the bud count (e.g. 3 buds
        // become 3–6 at Fortune III) before quality is applied. Offspring seeds use rolls, not a
        // count, so the genetics function runs once per seed.
        add(cannabis, applyExplosionDecay(cannabis, LootTable.lootTable()
                // mature female: buds with Fortune bonus and quality
                .withPool(LootPool.lootPool()
                        .add(LootItem.lootTableItem(ModItems.FRESH_CANNABIS_BUD.get())
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(2.0F, 4.0F)))
                                .apply(ApplyBonusCount.addUniformBonusCount(fortune))
                                .apply(ApplyQualityFunction.quality(true))
                                .when(matureFemale)))
                // before maturity: one seed carrying the plant's own genetics
                .withPool(LootPool.lootPool()
                        .when(InvertedLootItemCondition.invert(mature))
                        .add(LootItem.lootTableItem(ModItems.CANNABIS_SEEDS.get())
                                .apply(ApplyGeneticsFunction.genetics(ApplyGeneticsFunction.Mode.SELF))))
                // at maturity: fan leaves
                .withPool(LootPool.lootPool()
                        .when(mature)
                        .add(LootItem.lootTableItem(ModItems.CANNABIS_FAN_LEAF.get())
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(1.0F, 3.0F)))))
                // hemp fiber at maturity: zero to two from females, two to four from males
                .withPool(LootPool.lootPool()
                        .when(matureFemale)
                        .add(LootItem.lootTableItem(ModItems.HEMP_FIBER.get())
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(0.0F, 2.0F)))))
                .withPool(LootPool.lootPool()
                        .when(matureMale)
                        .add(LootItem.lootTableItem(ModItems.HEMP_FIBER.get())
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(2.0F, 4.0F)))))
                // offspring seeds at maturity — female only
                .withPool(LootPool.lootPool()
                        .setRolls(UniformGenerator.between(2.0F, 5.0F))
                        .when(matureFemale)
                        .add(LootItem.lootTableItem(ModItems.CANNABIS_SEEDS.get())
                                .apply(ApplyGeneticsFunction.genetics(ApplyGeneticsFunction.Mode.OFFSPRING))))));
    }

    /** Opium poppy: a seed copy of the plant before age 6, petals by colour at age 5, a green pod
     *  at age 6, and a dried pod plus offspring seeds at age 7. */
    private void poppyLoot() {
        Block poppy = ModBlocks.OPIUM_POPPY.get();
        // The table is built step by step because the petal pools come from a loop.
        // ageBelow(poppy, 6) matches ages 0–5, so a plant at age 5 drops a self-genetics seed and
        // petals together.
        LootTable.Builder table = LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .when(ageBelow(poppy, 6))
                        .add(LootItem.lootTableItem(ModItems.OPIUM_POPPY_SEEDS.get())
                                .apply(ApplyGeneticsFunction.genetics(ApplyGeneticsFunction.Mode.SELF))));
        // The array index doubles as the COLOR property value tested in the loop, so the order
        // red, purple, white has to line up with the colour numbers PoppyCropBlock puts in its
        // states.
        Item[] petals = { ModItems.POPPY_PETALS_RED.get(), ModItems.POPPY_PETALS_PURPLE.get(),
                ModItems.POPPY_PETALS_WHITE.get() };
        // This adds one pool per colour, each requiring age 5 and that colour. A state has a
        // single colour, so at most one petal pool fires, giving 1–2 petals.
        for (int color = 0; color < petals.length; color++) {
            table.withPool(LootPool.lootPool()
                    .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(poppy)
                            .setProperties(StatePropertiesPredicate.Builder.properties()
                                    .hasProperty(CropBlock.AGE, 5)
                                    .hasProperty(PoppyCropBlock.COLOR, color)))
                    .add(LootItem.lootTableItem(petals[color])
                            .apply(SetItemCountFunction.setCount(UniformGenerator.between(1.0F, 2.0F)))));
        }
        // Age 6 gives one green pod and age 7 one dried pod, both passed through the quality
        // function with false. Age 7 also rolls 1–3 times for offspring seeds, one seed per roll.
        // Ages 0–5 are handled by the self-seed pool instead.
        table.withPool(LootPool.lootPool()
                        .when(ageIs(poppy, 6))
                        .add(LootItem.lootTableItem(ModItems.GREEN_POPPY_POD.get())
                                .apply(ApplyQualityFunction.quality(false))))
                .withPool(LootPool.lootPool()
                        .when(ageIs(poppy, 7))
                        .add(LootItem.lootTableItem(ModItems.DRIED_POPPY_POD.get())
                                .apply(ApplyQualityFunction.quality(false))))
                .withPool(LootPool.lootPool()
                        .setRolls(UniformGenerator.between(1.0F, 3.0F))
                        .when(ageIs(poppy, 7))
                        .add(LootItem.lootTableItem(ModItems.OPIUM_POPPY_SEEDS.get())
                                .apply(ApplyGeneticsFunction.genetics(ApplyGeneticsFunction.Mode.OFFSPRING))));
        // Explosion decay wraps the finished table, so it also covers the petal pools added in the
        // loop.
        add(poppy, applyExplosionDecay(poppy, table));
    }

    /** Coca: leaves with quality and offspring drupes at maturity (age 7); before that, one drupe
     *  carrying the plant's own genetics. */
    private void cocaLoot() {
        Block coca = ModBlocks.COCA.get();
        // At age 7 the plant gives 2–4 leaves with quality plus 0–2 offspring drupes, and a roll
        // count of zero means no drupe. Ages 0–6 give one drupe with the plant's own genetics.
        // ageIs(7) and ageBelow(7) are complementary, so every age lands in exactly one branch.
        add(coca, applyExplosionDecay(coca, LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .when(ageIs(coca, 7))
                        .add(LootItem.lootTableItem(ModItems.FRESH_COCA_LEAVES.get())
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(2.0F, 4.0F)))
                                .apply(ApplyQualityFunction.quality(true))))
                .withPool(LootPool.lootPool()
                        .setRolls(UniformGenerator.between(0.0F, 2.0F))
                        .when(ageIs(coca, 7))
                        .add(LootItem.lootTableItem(ModItems.COCA_DRUPES.get())
                                .apply(ApplyGeneticsFunction.genetics(ApplyGeneticsFunction.Mode.OFFSPRING))))
                .withPool(LootPool.lootPool()
                        .when(ageBelow(coca, 7))
                        .add(LootItem.lootTableItem(ModItems.COCA_DRUPES.get())
                                .apply(ApplyGeneticsFunction.genetics(ApplyGeneticsFunction.Mode.SELF))))));
    }

    /**
     * Khat: harvest-stamped bundles with quality at maturity (age 7); before that, one cutting
     * carrying the plant's own genetics.
     */
    private void khatLoot() {
        Block khat = ModBlocks.KHAT.get();
        // Entry functions run in the order given, so the harvest stamp runs after the 1–3 count
        // and the quality step. The bundle and cutting pools are complementary over ages 0–7, so
        // any khat block drops exactly one kind of item.
        add(khat, applyExplosionDecay(khat, LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .when(ageIs(khat, 7))
                        .add(LootItem.lootTableItem(ModItems.KHAT_BUNDLE.get())
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(1.0F, 3.0F)))
                                .apply(ApplyQualityFunction.quality(true))
                                .apply(StampHarvestFunction.stamp())))
                .withPool(LootPool.lootPool()
                        .when(ageBelow(khat, 7))
                        .add(LootItem.lootTableItem(ModItems.KHAT_CUTTING.get())
                                .apply(ApplyGeneticsFunction.genetics(ApplyGeneticsFunction.Mode.SELF))))));
    }

    /**
     * Salvia: leaves with quality at maturity (age 7); before that, one cutting.
     */
    private void salviaLoot() {
        Block salvia = ModBlocks.SALVIA.get();
        // Unlike the coca drupe and the khat cutting, the salvia cutting gets no genetics
        // function. Neither salvia item gets the harvest stamp. Leaves drop as 2–4 with quality
        // only at age 7.
        add(salvia, applyExplosionDecay(salvia, LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .when(ageIs(salvia, 7))
                        .add(LootItem.lootTableItem(ModItems.FRESH_SALVIA_LEAF.get())
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(2.0F, 4.0F)))
                                .apply(ApplyQualityFunction.quality(true))))
                .withPool(LootPool.lootPool()
                        .when(ageBelow(salvia, 7))
                        .add(LootItem.lootTableItem(ModItems.SALVIA_CUTTING.get())))));
    }

    /**
     * Datura: a seed before age 5, a flower at age 5, leaves from age 5 on and pods from age 6 on.
     */
    private void daturaLoot() {
        Block datura = ModBlocks.DATURA.get();
        // The pools overlap by age. Ages 0–4 give one seed, age 5 gives a flower plus 1–2 leaves,
        // and ages 6 and 7 give 1–2 leaves and 1–2 pods. Inverting ageBelow(datura, n) means age n
        // or older; for example, invert(ageBelow(datura, 5)) matches 5, 6 and 7.
        add(datura, applyExplosionDecay(datura, LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .when(ageBelow(datura, 5))
                        .add(LootItem.lootTableItem(ModItems.DATURA_SEEDS.get())))
                .withPool(LootPool.lootPool()
                        .when(ageIs(datura, 5))
                        .add(LootItem.lootTableItem(ModItems.DATURA_FLOWER.get())))
                .withPool(LootPool.lootPool()
                        .when(InvertedLootItemCondition.invert(ageBelow(datura, 5)))
                        .add(LootItem.lootTableItem(ModItems.DATURA_LEAF.get())
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(1.0F, 2.0F)))))
                .withPool(LootPool.lootPool()
                        .when(InvertedLootItemCondition.invert(ageBelow(datura, 6)))
                        .add(LootItem.lootTableItem(ModItems.DATURA_POD.get())
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(1.0F, 2.0F)))))));
    }

    /** A fully grown mushroom block (age 2) drops one to three of its fresh item. */
    private void mushroomLoot(Block mushroom, Item fresh) {
        // The condition tests MushroomBlock's own AGE and MAX_AGE, not CropBlock's, so any younger
        // state matches no pool and drops nothing. Unlike the crop tables, this table is not
        // wrapped in explosion decay.
        add(mushroom, LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(mushroom)
                                .setProperties(StatePropertiesPredicate.Builder.properties()
                                        .hasProperty(MushroomBlock.AGE, MushroomBlock.MAX_AGE)))
                        .add(LootItem.lootTableItem(fresh)
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(1.0F, 3.0F))))));
    }

    /** Block-state condition: exactly the given age. */
    private static LootItemCondition.Builder ageIs(Block crop, int age) {
        // The tested property is always CropBlock.AGE, whatever block is passed. The block
        // argument only picks which block's states the condition is bound to.
        return LootItemBlockStatePropertyCondition.hasBlockStateProperties(crop)
                .setProperties(StatePropertiesPredicate.Builder.properties().hasProperty(CropBlock.AGE, age));
    }

    /** Block-state condition: younger than the given age (not yet at that stage). */
    private static LootItemCondition.Builder ageBelow(Block crop, int age) {
        // Built as the negation of any of the ages from age through CropBlock.MAX_AGE. With
        // MAX_AGE 7, ageBelow(x, 6) becomes not(age 6 or age 7), which matches ages 0–5.
        // ageBelow(x, 7) is just not(age 7).
        return InvertedLootItemCondition.invert(AnyOfCondition.anyOf(
                IntStream.rangeClosed(age, CropBlock.MAX_AGE)
                        .mapToObj(a -> ageIs(crop, a))
                        .toArray(LootItemCondition.Builder[]::new)));
    }

    /**
     * Lists every entry registered in ModBlocks.BLOCKS, and the base provider looks up a table
     * from generate for each one, so a newly registered block needs a matching call there.
     * Returning a method reference to iterator gives an Iterable that builds a fresh stream on
     * every iterator() call, so it can be walked more than once.
     */
    @Override
    protected Iterable<Block> getKnownBlocks() {
        return ModBlocks.BLOCKS.getEntries().stream().map(Holder::value)::iterator;
    }

    /** Silk touch yields the block; otherwise raw materials drop, with Fortune. */
    private void oreDrops(Block ore, Item mineral, int min, int max) {
        // The enchantment registry is looked up on every call, and Fortune is resolved through
        // getOrThrow, so generation fails right away if either is missing.
        HolderLookup.RegistryLookup<Enchantment> enchantments = registries.lookupOrThrow(Registries.ENCHANTMENT);
        // Silk Touch selects the ore block itself. Otherwise min to max minerals drop, and
        // Fortune's ore formula multiplies the count by nextInt(level + 2) − 1, clamped at 0, plus
        // one. For example, saltpeter rolling 3 at Fortune III gets a multiplier of 1–4, so 3–12
        // drop, and 1 is twice as likely as each other multiplier. Explosion decay wraps only this
        // mineral branch.
        add(ore, createSilkTouchDispatchTable(ore,
                applyExplosionDecay(ore,
                        LootItem.lootTableItem(mineral)
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(min, max)))
                                .apply(ApplyBonusCount.addOreBonusCount(enchantments.getOrThrow(Enchantments.FORTUNE))))));
    }
}
