// Stand-in for NeoForge's DataComponentIngredient (the real one is not available here).
package net.neoforged.neoforge.common.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Accepts one item carrying given components: strict means exactly those changes from the
 * item's defaults, otherwise at least those component values.
 */
public record DataComponentIngredient(Item item, DataComponentPatch components, boolean strict) {
    public static final MapCodec<DataComponentIngredient> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(DataComponentIngredient::item),
            DataComponentPatch.CODEC.fieldOf("components").forGetter(DataComponentIngredient::components),
            Codec.BOOL.optionalFieldOf("strict", false).forGetter(DataComponentIngredient::strict)
    ).apply(i, DataComponentIngredient::new));

    /** An ingredient matching the stack's item and the components the stack changes. */
    public static Ingredient of(boolean strict, ItemStack stack) {
        return new Ingredient(new DataComponentIngredient(stack.getItem(), stack.getComponentsPatch(), strict));
    }

    public boolean test(ItemStack stack) {
        if (!stack.is(item)) {
            return false;
        }
        if (strict) {
            return stack.getComponentsPatch().equals(components);
        }
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : components.entrySet()) {
            if (!Objects.equals(stack.get(entry.getKey()), entry.getValue().orElse(null))) {
                return false;
            }
        }
        return true;
    }

    public Stream<ItemStack> getItems() {
        ItemStack stack = new ItemStack(item);
        stack.applyComponents(components);
        return Stream.of(stack);
    }
}
