// Stand-in for the game's SetItemCountFunction (the real one is not available here).
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

/** Sets the stack size to a rolled number. */
public class SetItemCountFunction extends LootItemConditionalFunction {
    public static final MapCodec<SetItemCountFunction> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i)
            .and(NumberProviders.CODEC.fieldOf("count").forGetter(f -> f.value))
            .apply(i, SetItemCountFunction::new));

    private final NumberProvider value;

    SetItemCountFunction(List<LootItemCondition> conditions, NumberProvider value) {
        super(conditions);
        this.value = value;
    }

    public static Builder<?> setCount(NumberProvider value) {
        return simpleBuilder(conditions -> new SetItemCountFunction(conditions, value));
    }

    @Override
    public LootItemFunctionType<SetItemCountFunction> getType() {
        return LootItemFunctions.SET_COUNT;
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        // There is no "add" option, so the rolled number always replaces the old count; the game's
        // function can instead add it to the current count.
        stack.setCount(value.getInt(context));
        return stack;
    }
}
