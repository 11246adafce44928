// Stand-in for the game's InventoryChangeTrigger (the real one is not available here).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** The "has items" trigger: fired when a slot of a player's inventory changed. */
public class InventoryChangeTrigger extends SimpleCriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    /** Awards the criteria whose every item predicate some stack in the inventory meets. */
    public void trigger(ServerPlayer player, Inventory inventory, ItemStack changed) {
        // The changed stack is ignored: with one item predicate Minecraft tests only that stack,
        // while this stub scans every slot, and slot-count bounds are absent here.
        trigger(player, instance -> instance.items().stream().allMatch(predicate -> IntStream.range(0, inventory.getContainerSize())
                .mapToObj(inventory::getItem).anyMatch(stack -> !stack.isEmpty() && predicate.test(stack))));
    }

    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public record TriggerInstance(Optional<ContextAwarePredicate> player, List<ItemPredicate> items)
            implements SimpleCriterionTrigger.SimpleInstance {
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
                EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                ItemPredicate.CODEC.listOf().optionalFieldOf("items", List.of()).forGetter(TriggerInstance::items)
        ).apply(i, TriggerInstance::new));

        public static Criterion<TriggerInstance> hasItems(ItemPredicate... items) {
            return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(Optional.empty(), List.of(items)));
        }

        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            return hasItems(Arrays.stream(items).map(item -> ItemPredicate.Builder.item().of(item).build()).toArray(ItemPredicate[]::new));
        }
    }
}
