/*
 * Generates the NeoForge global loot modifier files for the "plantations" namespace, with two
 * modifiers that add a mod loot table to grass drops. Each AddTableLootModifier takes an array of
 * loot conditions that must all pass before its table is rolled. The biome registry is read once
 * in start() to resolve the cold-biome tag used by the cannabis modifier.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.condition.ConfigFlag;
import de.pelderix.plantations.condition.ConfigFlagLootCondition;

import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.loot.AddTableLootModifier;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

public class ModLootModifierProvider extends GlobalLootModifierProvider {

    /** Chance for broken grass to yield seeds (non-shear). */
    private static final float GRASS_SEED_CHANCE = 0.05F;

    /**
     * The registry future is handed to the superclass, which exposes it as this.registries for
     * start() to read.
     */
    public ModLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, "plantations");
    }

    @Override
    protected void start() {
        // LocationPredicate filters by a biome holder set, so the tag must be resolved through
        // this lookup; getOrThrow fails generation if the tag is unknown.
        var biomes = this.registries.lookupOrThrow(Registries.BIOME);

        // All five conditions must hold, so the order does not change the outcome: with
        // GRASS_SEED_CHANCE at 0.05, about one in twenty grass breaks not made with shears and
        // outside cold biomes adds the cannabis table while the config flag is on.
        add("cannabis_seeds_from_grass",
                new AddTableLootModifier(new LootItemCondition[] {
                        // only short or tall grass
                        AnyOfCondition.anyOf(
                                LootTableIdCondition.builder(Blocks.SHORT_GRASS.getLootTable().location()),
                                LootTableIdCondition.builder(Blocks.TALL_GRASS.getLootTable().location()))
                                .build(),
                        // small chance
                        LootItemRandomChanceCondition.randomChance(GRASS_SEED_CHANCE).build(),
                        // not when cut with shears (those drop grass)
                        InvertedLootItemCondition.invert(
                                MatchTool.toolMatches(ItemPredicate.Builder.item().of(Items.SHEARS))).build(),
                        // never in cold biomes
                        InvertedLootItemCondition.invert(
                                LocationCheck.checkLocation(LocationPredicate.Builder.location()
                                        .setBiomes(biomes.getOrThrow(Tags.Biomes.IS_COLD)))).build(),
                        // only while the grass seed drop is enabled in the config
                        ConfigFlagLootCondition.of(ConfigFlag.CANNABIS_GRASS_SEEDS).build(),
                },
                        ModGameplayLoot.CANNABIS_SEEDS_FROM_GRASS),
                new ICondition[0]);

        // Same gate as cannabis except that there is no cold-biome exclusion and the
        // CLOVER_ENABLED flag is checked. The empty ICondition array puts no load conditions on
        // the file, so the config is only checked when loot is rolled.
        add("clover_seeds_from_grass",
                new AddTableLootModifier(new LootItemCondition[] {
                        AnyOfCondition.anyOf(
                                LootTableIdCondition.builder(Blocks.SHORT_GRASS.getLootTable().location()),
                                LootTableIdCondition.builder(Blocks.TALL_GRASS.getLootTable().location()))
                                .build(),
                        LootItemRandomChanceCondition.randomChance(GRASS_SEED_CHANCE).build(),
                        // not when cut with shears (those drop grass)
                        InvertedLootItemCondition.invert(
                                MatchTool.toolMatches(ItemPredicate.Builder.item().of(Items.SHEARS))).build(),
                        // clover can be turned off entirely
                        ConfigFlagLootCondition.of(ConfigFlag.CLOVER_ENABLED).build(),
                },
                        ModGameplayLoot.CLOVER_SEEDS_FROM_GRASS),
                new ICondition[0]);
    }
}
