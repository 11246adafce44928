// Stand-in for Minecraft's EntityType (the real one is not available here).
package net.minecraft.world.entity;

import net.minecraft.Util;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A kind of entity: how to make one and its size. */
public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F));
    public static final EntityType<Pillager> PILLAGER = register("pillager", Builder.<Pillager>of(Pillager::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    /**
     * In this stub these four types are typed as PathfinderMob rather than as each mob's own
     * class.
     */
    public static final EntityType<PathfinderMob> ZOMBIE = register("zombie", Builder.<PathfinderMob>of(Plain::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<PathfinderMob> SKELETON = register("skeleton", Builder.<PathfinderMob>of(Plain::new, MobCategory.MONSTER).sized(0.6F, 1.99F));
    public static final EntityType<PathfinderMob> WITCH = register("witch", Builder.<PathfinderMob>of(Plain::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<PathfinderMob> ENDERMAN = register("enderman", Builder.<PathfinderMob>of(Plain::new, MobCategory.MONSTER).sized(0.6F, 2.9F));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    /** A new entity of this type in the level (not yet added), or null when the type can't be made so. */
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public String getDescriptionId() { return Util.makeDescriptionId("entity", BuiltInRegistries.ENTITY_TYPE.getKey(this)); }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /** The spawn category only steers natural spawning, which the stand-in does not do. */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>(null); }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Tracking range does not matter without clients. */
        public Builder<T> clientTrackingRange(int chunks) { return this; }

        public EntityType<T> build(String id) { return new EntityType<>(factory, width, height); }
    }

    /** The vanilla monsters the mod only names: plain mobs here. */
    private static final class Plain extends PathfinderMob {
        Plain(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
    }
}
