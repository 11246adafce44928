/*
 * Defines a trader mob that never despawns by distance and whose right-click opens the black
 * market menu. isTrading scans the level's players for a BlackMarketMenu bound to this entity's
 * id, and that check drives the goals, the ambient sound and the leaving logic. In aiStep, a
 * temporary dealer checks every 20 ticks whether its leave time or daylight has come, while a
 * permanent one, set through setPermanent, never leaves. Both fields are persisted, and reading
 * them applies persistence again through setPermanent.
 */
package de.pelderix.plantations.blackmarket;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The dealer: a wandering figure that opens the black market menu on
 * right-click. While someone trades with him he stops strolling and keeps
 * looking at players. Temporary dealers vanish in a puff of smoke once their
 * time is up (or, without a set time, once it is day); permanent dealers
 * stay. Only damage that bypasses invulnerability can hurt him.
 */
public class DealerEntity extends PathfinderMob {
    private static final String TAG_PERMANENT = "Permanent";
    private static final String TAG_LEAVE_AT = "LeaveAt";

    /**
     * Permanent dealers skip the leave check in aiStep and are marked as requiring persistence.
     */
    private boolean permanent;
    /** Game time at which a temporary dealer leaves; 0 = leave once it is day. */
    private long leaveAt;

    public DealerEntity(EntityType<? extends DealerEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Base health of 20 and a movement speed of 0.5, which the stroll goal scales by its 0.35
     * modifier.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.5);
    }

    @Override
    protected void registerGoals() {
        // A lower number means a higher priority: floating comes before looking at players, which
        // comes before strolling and idle looking around.
        goalSelector.addGoal(0, new FloatGoal(this));
        // Range of 6 blocks with probability 1.0; when the normal check fails during a trade, the
        // override reuses the goal's previously chosen lookAt target, so the dealer keeps facing
        // the last player it picked.
        goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 6.0F, 1.0F) {
            @Override
            public boolean canUse() {
                // a trading dealer keeps looking at players
                return super.canUse() || isTrading() && lookAt != null;
            }
        });
        // Strolling is suppressed for as long as any menu for this dealer is open.
        goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.35) {
            @Override
            public boolean canUse() {
                return !isTrading() && super.canUse();
            }
        });
        goalSelector.addGoal(3, new RandomLookAroundGoal(this));
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
        // Persistence is set only when turning permanent on; passing false does not clear it.
        if (permanent) setPersistenceRequired();
    }

    /** A temporary dealer leaves once the game time reaches this value. */
    public void leaveAt(long gameTime) {
        this.leaveAt = gameTime;
    }

    /** True while somebody has this dealer's menu open. */
    public boolean isTrading() {
        // Matches by entity id, the same id that mobInteract writes into the menu buffer, and
        // walks every player in the level on each call.
        return level().players().stream().anyMatch(p ->
                p.containerMenu instanceof BlackMarketMenu menu && menu.dealerId() == getId());
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // A dead dealer falls through to the default interaction.
        if (!isAlive()) return super.mobInteract(player, hand);
        if (player instanceof ServerPlayer sp) {
            // With the market disabled, the click is consumed and only the action-bar message is
            // shown.
            if (!MarketService.enabled()) {
                sp.displayClientMessage(Component.translatable("market.plantations.result.disabled"), true);
                return InteractionResult.CONSUME;
            }
            // The id is captured for the server-side menu and written to the open-menu buffer, so
            // the client builds its menu for the same dealer.
            int id = getId();
            sp.openMenu(new SimpleMenuProvider(
                            (containerId, inventory, p) -> new BlackMarketMenu(containerId, inventory, id),
                            BlackMarketMenu.title()),
                    buf -> buf.writeVarInt(id));
            // sendState runs only if the menu actually opened, which is checked through the
            // player's current container menu.
            if (sp.containerMenu instanceof BlackMarketMenu menu) menu.sendState();
            playSound(SoundEvents.WANDERING_TRADER_TRADE, 0.6f, 0.8f);
        }
        // Gives SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Runs on the server, for temporary dealers only and never mid-trade, once every 20 ticks
        // of the entity's own age.
        if (level() instanceof ServerLevel server && !permanent && !isTrading() && tickCount % 20 == 0) {
            // A positive leaveAt is a deadline in game time, and 0 means leave once it is day.
            // Example: with leaveAt 24000, a game time of 24010 leaves at the next check, while
            // leaveAt 0 at night keeps waiting.
            boolean expired = leaveAt > 0 ? server.getGameTime() >= leaveAt : server.isDay();
            if (expired) {
                leave(server);
            }
        }
    }

    private void leave(ServerLevel server) {
        // A burst of 12 smoke particles around the body, then removal through discard rather than
        // death.
        server.sendParticles(ParticleTypes.LARGE_SMOKE,
                getX(), getY() + 1.0, getZ(), 12, 0.3, 0.6, 0.3, 0.02);
        playSound(SoundEvents.WANDERING_TRADER_DISAPPEARED, 0.8f, 0.8f);
        discard();
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // Damage outside the bypass-invulnerability tag is always ignored; damage in that tag
        // still goes through the normal invulnerability check.
        return !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY) || super.isInvulnerableTo(source);
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Applies to temporary dealers too; they go away through leave instead.
        return false;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return isTrading() ? SoundEvents.WANDERING_TRADER_YES : SoundEvents.WANDERING_TRADER_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.WANDERING_TRADER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WANDERING_TRADER_DEATH;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean(TAG_PERMANENT, permanent);
        tag.putLong(TAG_LEAVE_AT, leaveAt);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Calls setPermanent so a reloaded permanent dealer is marked persistent again; missing
        // keys give a temporary dealer that leaves once it is day.
        setPermanent(tag.getBoolean(TAG_PERMANENT));
        leaveAt = tag.getLong(TAG_LEAVE_AT);
    }

}
