// Stand-in for the game's ItemPredicate (the real one is not available here).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Tests a stack by its item or item tag and, optionally, its enchantments. */
public record ItemPredicate(Optional<List<Item>> items, Optional<TagKey<Item>> tag, Optional<ItemEnchantmentsPredicate> enchantments)
        implements Predicate<ItemStack> {
    /**
     * The stub reads "items", "tag" and "enchantments" as separate fields, while the game's codec
     * folds tags into "items" and keeps sub-predicates under "predicates".
     */
    public static final Codec<ItemPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().listOf().optionalFieldOf("items").forGetter(ItemPredicate::items),
            TagKey.codec(Registries.ITEM).optionalFieldOf("tag").forGetter(ItemPredicate::tag),
            ItemEnchantmentsPredicate.CODEC.optionalFieldOf("enchantments").forGetter(ItemPredicate::enchantments)
    ).apply(i, ItemPredicate::new));

    /**
     * Unlike the game's predicate, this stub has no count or data component checks.
     */
    @Override
    public boolean test(ItemStack stack) {
        return items.map(list -> list.contains(stack.getItem())).orElse(true)
                && tag.map(stack::is).orElse(true)
                && enchantments.map(e -> e.matches(stack)).orElse(true);
    }

    public static class Builder {
        private Optional<List<Item>> items = Optional.empty();
        private Optional<TagKey<Item>> tag = Optional.empty();
        private Optional<ItemEnchantmentsPredicate> enchantments = Optional.empty();

        public static Builder item() {
            return new Builder();
        }

        public Builder of(ItemLike... items) {
            this.items = Optional.of(Arrays.stream(items).map(ItemLike::asItem).toList());
            return this;
        }

        public Builder of(TagKey<Item> tag) {
            this.tag = Optional.of(tag);
            return this;
        }

        /** Adds a sub-predicate; the stand-in knows the enchantments kind. */
        public <T extends ItemSubPredicate> Builder withSubPredicate(ItemSubPredicate.Type<T> type, T predicate) {
            // The stub only accepts the enchantments kind, while the game's builder takes any
            // registered sub-predicate kind.
            if (!(predicate instanceof ItemEnchantmentsPredicate e)) {
                throw new IllegalArgumentException("Unknown item sub-predicate " + type.name());
            }
            this.enchantments = Optional.of(e);
            return this;
        }

        public ItemPredicate build() {
            return new ItemPredicate(items, tag, enchantments);
        }
    }
}
