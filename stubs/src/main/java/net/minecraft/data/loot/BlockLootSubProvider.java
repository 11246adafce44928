// Stand-in for Minecraft's BlockLootSubProvider (the real one is not available here).
package net.minecraft.data.loot;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.advancements.critereon.EnchantmentPredicate;
import net.minecraft.advancements.critereon.ItemEnchantmentsPredicate;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.ItemSubPredicates;
import net.minecraft.advancements.critereon.MinMaxBounds;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.ExplosionCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * The block loot tables: {@link #generate()} gives one per block with {@link #add}; every block of
 * {@link #getKnownBlocks()} must have one, keyed by its {@link Block#getLootTable()}.
 */
public abstract class BlockLootSubProvider implements LootTableSubProvider {
    protected final HolderLookup.Provider registries;
    protected final Set<Item> explosionResistant;
    private final Map<ResourceKey<LootTable>, LootTable.Builder> map = new HashMap<>();

    /**
     * This stub ignores enabledFeatures, unlike Minecraft, which keeps it so that generate can
     * skip blocks whose features are not enabled.
     */
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures,
            HolderLookup.Provider registries) {
        this.explosionResistant = explosionResistant;
        this.registries = registries;
    }

    protected abstract void generate();

    protected Iterable<Block> getKnownBlocks() {
        return BuiltInRegistries.BLOCK;
    }

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        generate();
        // In this stub every known block needs a table, unlike Minecraft, which skips blocks that
        // have no loot table or whose features are disabled.
        for (Block block : getKnownBlocks()) {
            LootTable.Builder table = map.remove(block.getLootTable());
            if (table == null) {
                throw new IllegalStateException("Missing loot table '" + block.getLootTable().location() + "' for '"
                        + BuiltInRegistries.BLOCK.getKey(block) + "'");
            }
            output.accept(block.getLootTable(), table);
        }
        if (!map.isEmpty()) {
            throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
        }
    }

    protected void add(Block block, LootTable.Builder table) {
        map.put(block.getLootTable(), table);
    }

    /** Decays the builder's stacks in an explosion, unless the item resists explosions. */
    protected <T extends FunctionUserBuilder<T>> T applyExplosionDecay(ItemLike item, FunctionUserBuilder<T> builder) {
        return explosionResistant.contains(item.asItem()) ? builder.unwrap()
                : builder.apply(ApplyExplosionDecay.explosionDecay());
    }

    public LootTable.Builder noDrop() {
        return LootTable.lootTable();
    }

    /** One of the item, lost in an explosion unless the item resists explosions. */
    public LootTable.Builder createSingleItemTable(ItemLike item) {
        LootPool.Builder pool = LootPool.lootPool().setRolls(ConstantValue.exactly(1.0F)).add(LootItem.lootTableItem(item));
        return LootTable.lootTable().withPool(explosionResistant.contains(item.asItem()) ? pool
                : pool.when(ExplosionCondition.survivesExplosion()));
    }

    public void dropSelf(Block block) {
        dropOther(block, block);
    }

    public void dropOther(Block block, ItemLike drop) {
        add(block, createSingleItemTable(drop));
    }

    /** The block itself when mined with Silk Touch, the given entry otherwise. */
    protected LootTable.Builder createSilkTouchDispatchTable(Block block, LootPoolEntryContainer.Builder<?> otherwise) {
        LootItemCondition.Builder silkTouch = MatchTool.toolMatches(ItemPredicate.Builder.item().withSubPredicate(
                ItemSubPredicates.ENCHANTMENTS, ItemEnchantmentsPredicate.enchantments(List.of(new EnchantmentPredicate(
                        registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SILK_TOUCH),
                        MinMaxBounds.Ints.atLeast(1))))));
        // Here the Silk Touch drop and the fallback are two pools with opposite conditions, unlike
        // Minecraft, which puts them in one pool as a single entry with an alternative.
        return LootTable.lootTable()
                .withPool(LootPool.lootPool().when(silkTouch).add(LootItem.lootTableItem(block)))
                .withPool(LootPool.lootPool().when(InvertedLootItemCondition.invert(silkTouch)).add(otherwise));
    }

    /**
     * A crop: the product when grown (the condition holds), else the seeds; when grown also zero to
     * three more seeds, more with Fortune. Explosions thin every stack.
     */
    protected LootTable.Builder createCropDrops(Block crop, Item product, Item seeds, LootItemCondition.Builder grown) {
        var fortune = registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FORTUNE);
        // In this stub the product and the seeds come from two pools with opposite conditions, and
        // the extra seeds are a uniform 0 to 3 with a uniform Fortune bonus, unlike Minecraft,
        // which uses one alternatives entry and a binomial Fortune bonus.
        return applyExplosionDecay(crop, LootTable.lootTable()
                .withPool(LootPool.lootPool().when(grown).add(LootItem.lootTableItem(product)))
                .withPool(LootPool.lootPool().when(InvertedLootItemCondition.invert(grown)).add(LootItem.lootTableItem(seeds)))
                .withPool(LootPool.lootPool().when(grown).add(LootItem.lootTableItem(seeds)
                        .apply(SetItemCountFunction.setCount(UniformGenerator.between(0.0F, 3.0F)))
                        .apply(ApplyBonusCount.addUniformBonusCount(fortune)))));
    }
}
