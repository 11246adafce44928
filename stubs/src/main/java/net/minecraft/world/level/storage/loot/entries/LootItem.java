// Stand-in for the game's LootItem (the real one is not available here).
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** An entry that drops one of an item (functions set the count and data). */
public class LootItem extends LootPoolSingletonContainer {
    public static final MapCodec<LootItem> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            BuiltInRegistries.ITEM.holderByNameCodec().fieldOf("name").forGetter(e -> e.item),
            Codec.INT.optionalFieldOf("weight", 1).forGetter(e -> e.weight),
            Codec.INT.optionalFieldOf("quality", 0).forGetter(e -> e.quality),
            LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(e -> e.conditions),
            LootItemFunction.ROOT_CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(e -> e.functions)
    ).apply(i, LootItem::new));

    private final Holder<Item> item;

    LootItem(Holder<Item> item, int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(weight, quality, conditions, functions);
        this.item = item;
    }

    public static LootPoolSingletonContainer.Builder<?> lootTableItem(ItemLike item) {
        Holder<Item> holder = item.asItem().builtInRegistryHolder();
        return simpleBuilder((weight, quality, conditions, functions) -> new LootItem(holder, weight, quality, conditions, functions));
    }

    /**
     * A plain string for LootPoolEntries to match; the game's entry returns a registered
     * LootPoolEntryType from getType instead.
     */
    @Override
    String type() {
        return "minecraft:item";
    }

    /**
     * Gets no LootContext here, unlike the game's method, which is also passed one.
     */
    @Override
    protected void createItemStack(Consumer<ItemStack> output) {
        output.accept(new ItemStack(item));
    }
}
