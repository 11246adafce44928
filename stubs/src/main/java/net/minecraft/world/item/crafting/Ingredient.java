// Stand-in for the game's Ingredient (the real one is not available here).
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.crafting.DataComponentIngredient;

/**
 * What a recipe slot accepts: any of some items and item tags, or a NeoForge component
 * ingredient. Written as {"item": id} / {"tag": id}, a list of those, or the component form.
 */
public final class Ingredient implements Predicate<ItemStack> {
    /** One accepted item or tag. */
    public record Value(Optional<Item> item, Optional<TagKey<Item>> tag) {
        static final Codec<Value> CODEC = RecordCodecBuilder.<Value>create(i -> i.group(
                BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("item").forGetter(Value::item),
                TagKey.codec(Registries.ITEM).optionalFieldOf("tag").forGetter(Value::tag)
        ).apply(i, Value::new)).validate(v -> v.item().isPresent() != v.tag().isPresent()
                ? DataResult.success(v) : DataResult.error(() -> "An ingredient value needs one of item or tag"));

        Stream<ItemStack> stacks() {
            if (item.isPresent()) {
                return Stream.of(new ItemStack(item.get()));
            }
            return StreamSupport.stream(BuiltInRegistries.ITEM.getTagOrEmpty(tag.get()).spliterator(), false)
                    .map(holder -> new ItemStack(holder.value()));
        }

        boolean test(ItemStack stack) {
            return item.isPresent() ? stack.is(item.get()) : stack.is(tag.get());
        }
    }

    public static final Ingredient EMPTY = new Ingredient(List.of(), null);

    private static final Codec<Ingredient> VALUES_CODEC = Codec.either(Value.CODEC.listOf(), Value.CODEC).xmap(
            e -> new Ingredient(e.map(l -> l, List::of), null),
            ing -> ing.values.size() == 1 ? Either.right(ing.values.get(0)) : Either.left(ing.values));
    public static final Codec<Ingredient> CODEC = Codec.either(DataComponentIngredient.CODEC.codec(), VALUES_CODEC).xmap(
            e -> e.map(Ingredient::new, i -> i),
            ing -> ing.custom != null ? Either.left(ing.custom) : Either.right(ing));
    public static final Codec<Ingredient> CODEC_NONEMPTY = CODEC.validate(ing -> ing.isEmpty()
            ? DataResult.error(() -> "Empty ingredient not allowed here") : DataResult.success(ing));
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private final List<Value> values;
    @Nullable
    private final DataComponentIngredient custom;
    private ItemStack[] items;

    private Ingredient(List<Value> values, @Nullable DataComponentIngredient custom) {
        this.values = values;
        this.custom = custom;
    }

    /** Wraps a component ingredient (NeoForge's custom form). */
    public Ingredient(DataComponentIngredient custom) {
        this(List.of(), custom);
    }

    /**
     * The game builds these through stacks and drops the empty ones, so air gives an empty
     * ingredient there; here an air item stays as a value, and the ingredient is not empty.
     */
    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(i -> new Value(Optional.of(i.asItem()), Optional.empty())).toList(), null);
    }

    public static Ingredient of(ItemStack... stacks) {
        return of(Arrays.stream(stacks));
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        return new Ingredient(stacks.filter(s -> !s.isEmpty())
                .map(s -> new Value(Optional.of(s.getItem()), Optional.empty())).toList(), null);
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(new Value(Optional.empty(), Optional.of(tag))), null);
    }

    /** Every stack this ingredient accepts (tags resolved against the bound item tags). */
    public ItemStack[] getItems() {
        if (items == null) {
            Stream<ItemStack> all = custom != null ? custom.getItems() : values.stream().flatMap(Value::stacks);
            items = all.distinct().toArray(ItemStack[]::new);
        }
        return items;
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        // A null stack matches an empty ingredient here, while the game's test gives false for
        // null.
        if (stack == null || stack.isEmpty()) {
            return isEmpty();
        }
        return custom != null ? custom.test(stack) : values.stream().anyMatch(v -> v.test(stack));
    }

    public boolean isEmpty() {
        return custom == null && values.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ingredient other && values.equals(other.values) && java.util.Objects.equals(custom, other.custom);
    }

    @Override
    public int hashCode() {
        return values.hashCode() * 31 + java.util.Objects.hashCode(custom);
    }
}
