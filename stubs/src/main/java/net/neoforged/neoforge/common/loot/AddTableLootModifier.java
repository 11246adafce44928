// Stand-in for NeoForge's AddTableLootModifier (the real one is not available here).
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** When all conditions pass, adds a roll of another table to the drops. */
public class AddTableLootModifier implements IGlobalLootModifier {
    static final String TYPE = "neoforge:add_table";
    public static final MapCodec<AddTableLootModifier> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            LootItemCondition.DIRECT_CODEC.listOf().fieldOf("conditions").forGetter(m -> Arrays.asList(m.conditions)),
            ResourceKey.codec(Registries.LOOT_TABLE).fieldOf("table").forGetter(m -> m.table)
    ).apply(i, (conditions, table) -> new AddTableLootModifier(conditions.toArray(LootItemCondition[]::new), table)));

    private final LootItemCondition[] conditions;
    private final ResourceKey<LootTable> table;

    public AddTableLootModifier(LootItemCondition[] conditions, ResourceKey<LootTable> table) {
        this.conditions = conditions;
        this.table = table;
    }

    @Override
    public List<ItemStack> apply(List<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return generatedLoot;
            }
        }
        // This stub leaves generatedLoot unchanged and returns a new list with the extra rolls
        // added. NeoForge's modifier adds the extra drops to the list it was given.
        List<ItemStack> loot = new ArrayList<>(generatedLoot);
        context.getLevel().getServer().reloadableRegistries().getLootTable(table).getRandomItemsRaw(context, loot::add);
        return loot;
    }

    @Override
    public MapCodec<AddTableLootModifier> codec() {
        return CODEC;
    }

    @Override
    public String type() {
        return TYPE;
    }
}
