// Stand-in for the game's LootTable (the real one is not available here).
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

/** Pools of drops; rolled through its id, the server's global loot modifiers change the result. */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of(), List.of());
    public static final Codec<LootTable> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            LootPool.CODEC.listOf().optionalFieldOf("pools", List.of()).forGetter(t -> t.pools),
            LootItemFunction.ROOT_CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(t -> t.functions)
    ).apply(i, LootTable::new));

    private final List<LootPool> pools;
    private final List<LootItemFunction> functions;
    @Nullable
    private ResourceLocation lootTableId;

    LootTable(List<LootPool> pools, List<LootItemFunction> functions) {
        this.pools = pools;
        this.functions = functions;
    }

    public static Builder lootTable() {
        return new Builder();
    }

    /** Set once by the loader (NeoForge). */
    public void setLootTableId(ResourceLocation id) {
        if (lootTableId != null && !lootTableId.equals(id)) {
            throw new IllegalStateException("Loot table id already set to " + lootTableId);
        }
        lootTableId = id;
    }

    /** Rolls the pools without global loot modifiers. */
    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        Consumer<ItemStack> out = stack -> {
            ItemStack done = LootItemFunction.applyAll(functions, stack, context);
            if (!done.isEmpty()) {
                output.accept(done);
            }
        };
        // The game skips, with a warning, a table already being rolled in this context; this stub
        // does not check.
        for (LootPool pool : pools) {
            pool.addRandomItems(out, context);
        }
    }

    /** Rolls the pools, then lets each global loot modifier of the server change the list. */
    public List<ItemStack> getRandomItems(LootParams params) {
        // This stub always rolls with the level's random; the game uses the table's random
        // sequence when one is set.
        LootContext context = new LootContext(params, params.getLevel().getRandom(), lootTableId);
        List<ItemStack> loot = new ArrayList<>();
        // Stacks over their max size are not split here, as the game does.
        getRandomItemsRaw(context, loot::add);
        for (IGlobalLootModifier modifier : params.getLevel().getServer().reloadableRegistries().lootModifiers()) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }

    public static class Builder implements FunctionUserBuilder<Builder> {
        private final List<LootPool> pools = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        @Override
        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        @Override
        public Builder unwrap() {
            return this;
        }

        public LootTable build() {
            return new LootTable(List.copyOf(pools), List.copyOf(functions));
        }
    }
}
