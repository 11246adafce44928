// Stand-in for Minecraft's LivingEntity (the real one is not available here).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/** An entity with health, attributes, status effects, hands, item use and sleep. */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private DamageSource lastDamageSource;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    protected boolean dead;
    private BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        health = getMaxHealth();
    }

    /**
     * This stub registers only three attributes; Minecraft's list is much longer, for example
     * armor and knockback resistance, so those attributes have no instance here.
     */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.BLOCK_BREAK_SPEED);
    }

    // ---- attributes and health

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    public float getHealth() { return health; }

    public void setHealth(float value) { health = Math.max(0, Math.min(getMaxHealth(), value)); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0; }

    public DamageSource getLastDamageSource() { return lastDamageSource; }

    /** Damage: the incoming-damage event may change or cancel it; health drops and at 0 the entity dies. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || isDeadOrDying() || level().isClientSide) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled() || event.getAmount() <= 0) return false;
        lastDamageSource = source;
        // The event's amount comes straight off health in this stub, with no armor, resistance or
        // hurt-cooldown reduction, unlike Minecraft.
        setHealth(health - event.getAmount());
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Death: the death event may cancel it; else the entity is removed (players stay, marked dead). */
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        // The entity is removed at once in this stub, with no death-animation ticks or drops as in
        // Minecraft.
        if (!(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    // ---- sleep

    public boolean isSleeping() { return sleepingPos != null; }

    public void startSleeping(BlockPos pos) { sleepingPos = pos; }

    public void stopSleeping() { sleepingPos = null; }

    // ---- effects

    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }

    /** Adds the effect, or strengthens/lengthens one already there; its attribute modifiers apply while it lasts. */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        // This stub runs no applicability check and posts no effect-added event, unlike Minecraft
        // with NeoForge.
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance old = effects.get(effect);
        if (old != null && !old.update(instance)) return false;
        if (old == null) effects.put(effect, new MobEffectInstance(instance));
        effect.addAttributeModifiers(attributes, instance.getAmplifier());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect.value()); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = effects.remove(effect.value());
        if (removed != null) effect.value().removeAttributeModifiers(attributes);
        return removed != null;
    }

    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
            if (!instance.tick(this)) removeEffect(instance.getEffect());
        }
    }

    // ---- hands and items

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public static EquipmentSlot getSlotForHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }

    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    /** Starts using (eating, drinking) the item in the hand for its use duration. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        // This stub posts no use-start event, unlike NeoForge.
        useItemRemaining = stack.getUseDuration(this);
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public ItemStack getUseItem() { return useItem; }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** Finishes the use: the item's result passes the finish event and goes back in the hand. */
    protected void completeUsingItem() {
        ItemStack copy = useItem.copy();
        ItemStack result = EventHooks.onItemUseFinish(this, copy, useItemRemaining, useItem.finishUsingItem(level(), this));
        if (result != useItem) setItemInHand(usedHand, result);
        stopUsingItem();
    }

    /** Eating: uses one of the stack. */
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        // This stub only consumes one item; Minecraft also plays an eating sound.
        stack.consume(1, this);
        return stack;
    }

    // ---- ticking

    @Override
    public void tick() {
        super.tick();
        if (isUsingItem() && --useItemRemaining <= 0) completeUsingItem();
        if (!level().isClientSide) tickEffects();
        aiStep();
    }

    public void aiStep() {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) health = tag.getFloat("Health");
    }
}
