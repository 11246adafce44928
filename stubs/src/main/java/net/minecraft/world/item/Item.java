// Stand-in for Minecraft's Item (the real one is not available here).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A kind of item: its default components and the use, eat and tooltip behaviour every stack of it shares. */
public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final DataComponentMap components;
    private final int maxStackSize;
    private final int maxDamage;
    private final Item craftingRemainingItem;

    public Item(Properties properties) {
        this.components = properties.components.build();
        this.maxDamage = properties.maxDamage;
        this.maxStackSize = maxDamage > 0 ? 1 : properties.maxStackSize;
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    /** The components every stack of this item starts with. */
    public DataComponentMap components() { return components; }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    public Item getCraftingRemainingItem() { return craftingRemainingItem; }

    /** NeoForge: the stack left behind when this one is used in crafting. */
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return craftingRemainingItem == null ? ItemStack.EMPTY : new ItemStack(craftingRemainingItem);
    }

    @Override
    public Item asItem() { return this; }

    public Holder.Reference<Item> builtInRegistryHolder() {
        // The holder is looked up on each call and throws for an item that is not in the registry,
        // whereas Minecraft creates an intrusive holder when the item is constructed.
        return BuiltInRegistries.ITEM.getHolderOrThrow(BuiltInRegistries.ITEM.getResourceKey(this).orElseThrow());
    }

    public String getDescriptionId() { return Util.makeDescriptionId("item", BuiltInRegistries.ITEM.getKey(this)); }

    public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }

    /** What the player looks at within reach (5 blocks). */
    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
        // Reach is fixed at 5 blocks here, while Minecraft uses the player's block interaction
        // range attribute.
        Vec3 eye = player.getEyePosition();
        return level.clip(new ClipContext(eye, eye.add(player.getViewVector(1.0F).scale(5.0)), ClipContext.Block.OUTLINE, fluid, player));
    }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    /** Whether a block that needs the correct tool drops its loot to this item; plain items are no tool. */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }

    /** Starts eating when the item is food, else passes. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food == null) return InteractionResultHolder.pass(stack);
        if (!player.canEat(food.canAlwaysEat())) return InteractionResultHolder.fail(stack);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    /** Eats the stack when it is food. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        return food != null ? entity.eat(level, stack, food) : stack;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        return food != null ? food.eatDurationTicks() : 0;
    }

    public UseAnim getUseAnimation(ItemStack stack) { return stack.has(DataComponents.FOOD) ? UseAnim.EAT : UseAnim.NONE; }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    public boolean isBarVisible(ItemStack stack) { return stack.isDamaged(); }

    /**
     * Minecraft clamps the width to 0..13 and this stub does not, so a stack with damage 10 and
     * max damage 5 gives 13 - 26 = -13.
     */
    public int getBarWidth(ItemStack stack) { return Math.round(13.0F - stack.getDamageValue() * 13.0F / stack.getMaxDamage()); }

    /**
     * The colour is always pure green here, while Minecraft shifts the hue from green toward red
     * as damage rises.
     */
    public int getBarColor(ItemStack stack) { return 0x00ff00; }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    /** What tooltips may look up. */
    public interface TooltipContext {
        TooltipContext EMPTY = () -> null;

        /** The registries lookups may use, or null when no world is loaded. */
        HolderLookup.Provider registries();

        static TooltipContext of(HolderLookup.Provider registries) { return () -> registries; }

        static TooltipContext of(Level level) { return level == null ? EMPTY : of(level.registryAccess()); }
    }

    /** How an item is made. */
    public static class Properties {
        final DataComponentMap.Builder components = DataComponentMap.builder();
        int maxStackSize = 64;
        int maxDamage;
        Item craftingRemainingItem;

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties durability(int damage) {
            maxDamage = damage;
            return this;
        }

        public Properties craftRemainder(Item item) {
            craftingRemainingItem = item;
            return this;
        }

        /** Rarity only colours names in tooltips; not modelled here. */
        public Properties rarity(Rarity value) { return this; }

        public Properties food(FoodProperties food) { return component(DataComponents.FOOD, food); }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.set(type, value);
            return this;
        }
    }
}
