// Stand-in for Minecraft's Entity (the real one is not available here).
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

/** Something that moves in a level: position, rotation, tags, attachments and a lifetime. No physics here. */
public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    protected final RandomSource random = RandomSource.create();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public int tickCount;
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private Component customName;
    private boolean shiftKeyDown;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public UUID getUUID() { return uuid; }

    public Level level() { return level; }

    /** Moves the entity into a level (used when it is added). */
    public void setLevel(Level level) { this.level = level; }

    public MinecraftServer getServer() { return level.getServer(); }

    public RandomSource getRandom() { return random; }

    // ---- position

    public Vec3 position() { return position; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public BlockPos blockPosition() { return BlockPos.containing(position); }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void setPos(Vec3 pos) { position = pos; }

    public void moveTo(double x, double y, double z) { setPos(x, y, z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void moveTo(Vec3 pos) { setPos(pos); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    /** The box of the type's size around the feet. */
    public AABB getBoundingBox() {
        float w = type.getWidth() / 2, h = type.getHeight();
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + h, position.z + w);
    }

    public float getEyeHeight() { return type.getHeight() * 0.85F; }

    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }

    /** The look direction from the rotation. */
    public Vec3 getViewVector(float partialTick) {
        // partialTick is ignored in this stub; Minecraft interpolates from the previous tick's
        // rotation.
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double cos = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cos, -Math.sin(pitch), Math.cos(yaw) * cos);
    }

    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }

    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.position); }

    /** Turns so the anchor point faces the target. */
    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 d = target.subtract(anchor.apply(this));
        setYRot((float) Math.toDegrees(Math.atan2(d.z, d.x)) - 90.0F);
        setXRot((float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    // ---- life

    public void tick() { tickCount++; }

    public boolean isAlive() { return !isRemoved(); }

    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        if (level != null) level.removeEntity(this);
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public boolean hurt(DamageSource source, float amount) { return false; }

    /**
     * Only removal makes an entity invulnerable in this stub; Minecraft also honours the entity's
     * invulnerable flag.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }

    public DamageSources damageSources() { return level.damageSources(); }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** A player's bounding box touched this entity. */
    public void playerTouch(Player player) {}

    /**
     * This stub checks the fluid at the block position on each call, whereas Minecraft reads a
     * flag its tick updates from the bounding box touching water.
     */
    public boolean isInWater() { return level.getFluidState(blockPosition()).is(FluidTags.WATER); }

    // ---- tags, names, input

    public Set<String> getTags() { return tags; }

    /**
     * This stub puts no cap on the number of tags, unlike Minecraft, which refuses to add more
     * once an entity has 1024.
     */
    public boolean addTag(String tag) { return tags.add(tag); }

    public void setCustomName(Component name) { customName = name; }

    public Component getName() { return customName != null ? customName : type.getDescription(); }

    public Component getDisplayName() { return getName(); }

    /**
     * Always false in this stub, since nothing here sets it.
     */
    public boolean isShiftKeyDown() { return shiftKeyDown; }

    /**
     * This stub plays nothing, while Minecraft plays the sound unless the entity is silent.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {}

    // ---- saving

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + getName().getString() + ", " + position + "]"; }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
