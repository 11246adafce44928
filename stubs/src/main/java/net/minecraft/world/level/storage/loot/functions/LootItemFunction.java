// Stand-in for the game's LootItemFunction (the real one is not available here).
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.function.BiFunction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** Changes a dropped stack; written with its type id under "function". */
public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    Codec<LootItemFunction> ROOT_CODEC = BuiltInRegistries.LOOT_FUNCTION_TYPE.byNameCodec()
            .dispatch("function", LootItemFunction::getType, LootItemFunctionType::codec);

    LootItemFunctionType<? extends LootItemFunction> getType();

    /** Runs the functions in order. */
    static ItemStack applyAll(List<LootItemFunction> functions, ItemStack stack, LootContext context) {
        for (LootItemFunction function : functions) {
            stack = function.apply(stack, context);
        }
        return stack;
    }

    /** Builds a function (datagen side). */
    interface Builder {
        LootItemFunction build();
    }
}
