// Stand-in for Minecraft's Player (the real one is not available here).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** A player: inventory and hands, food, experience, cooldowns, the open menu, and what it touches, uses and attacks. */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    protected FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;

    protected Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.name = profile.getName();
        this.uuid = profile.getId();
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0);
    }

    /**
     * Minecraft's player also gets luck, interaction ranges and further attributes, but this stub
     * adds only these three to the living ones.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED);
    }

    public abstract boolean isSpectator();

    public abstract boolean isCreative();

    public boolean hasInfiniteMaterials() { return isCreative(); }

    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    public Inventory getInventory() { return inventory; }

    /** Whether the block drops its loot to this player: it needs no tool, or the main hand holds a correct one. */
    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state);
    }

    public FoodData getFoodData() { return foodData; }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    @Override
    public Component getName() { return Component.literal(name); }

    public String getScoreboardName() { return name; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }

    /** Throws a stack out in front of the player. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // This stub ignores includeThrowerName and gives the item no throwing motion, while
        // Minecraft pushes the item forward and can record the thrower.
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        level().addFreshEntity(item);
        return item;
    }

    public boolean canEat(boolean canAlwaysEat) { return canAlwaysEat || foodData.needsFood() || isCreative(); }

    @Override
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        foodData.eat(food);
        return super.eat(level, stack, food);
    }

    public void causeFoodExhaustion(float amount) {
        if (!isCreative() && !level().isClientSide) foodData.addExhaustion(amount);
    }

    /** Experience points to go from the current level to the next. */
    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9 : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    /** Adds experience after the XP change event (which may change or cancel it). */
    public void giveExperiencePoints(int amount) {
        PlayerXpEvent.XpChange event = NeoForge.EVENT_BUS.post(new PlayerXpEvent.XpChange(this, amount));
        if (event.isCanceled()) return;
        int points = event.getAmount();
        totalExperience = Math.max(0, totalExperience + points);
        experienceProgress += (float) points / getXpNeededForNextLevel();
        // Minecraft also has a loop that takes levels away when negative points push progress
        // below zero, and it adds to the score, but this stub does neither.
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            experienceLevel++;
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    /**
     * A right click on an entity: the EntityInteract event (cancelled: its cancellation result),
     * then the entity's own interaction.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        if (isSpectator()) return InteractionResult.PASS;
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity));
        if (event.isCanceled()) return event.getCancellationResult();
        // Minecraft falls back to the held item's own use on a living entity when the entity does
        // not consume the click, but this stub returns the entity's result as it is.
        return entity.interact(this, hand);
    }

    /** A left click on an entity: the AttackEntityEvent (cancelled: no attack), then the player's attack damage hurts it. */
    public void attack(Entity target) {
        // Minecraft also weighs the attack cooldown, enchantments, critical hits, sweeping and
        // knockback, but this stub deals only the attack damage attribute.
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /** Opens a menu; only the server side makes one. */
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    public void displayClientMessage(Component message, boolean actionBar) {}

    public void sendSystemMessage(Component message) {}

    public void awardStat(ResourceLocation id) { awardStat(Stats.CUSTOM.get(id)); }

    public void awardStat(Stat<?> stat) { awardStat(stat, 1); }

    public void awardStat(Stat<?> stat, int amount) {}

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        cooldowns.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
        if (isSleeping() && !level().isClientSide && level().isDay()) stopSleeping();
        if (!level().isClientSide && isAlive() && !isSpectator()) {
            level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> !e.isRemoved()).forEach(e -> e.playerTouch(this));
        }
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("XpTotal", totalExperience);
        tag.putInt("XpLevel", experienceLevel);
        tag.putFloat("XpP", experienceProgress);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        totalExperience = tag.getInt("XpTotal");
        experienceLevel = tag.getInt("XpLevel");
        experienceProgress = tag.getFloat("XpP");
    }

    /** Why a player can't sleep, with the action-bar message the bed shows (none for some). */
    public enum BedSleepingProblem {
        NOT_POSSIBLE_HERE(null),
        NOT_POSSIBLE_NOW(Component.translatable("block.minecraft.bed.no_sleep")),
        TOO_FAR_AWAY(Component.translatable("block.minecraft.bed.too_far_away")),
        OBSTRUCTED(Component.translatable("block.minecraft.bed.obstructed")),
        OTHER_PROBLEM(null),
        NOT_SAFE(Component.translatable("block.minecraft.bed.not_safe"));

        private final Component message;

        BedSleepingProblem(Component message) { this.message = message; }

        public Component getMessage() { return message; }
    }
}
