// Remplacant (stand-in) de Minecraft : type d'entite (fabrique, taille) et les types vanilla que le mod utilise.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * None of these types sets a tracking range, so all report the builder's 5, whereas Minecraft
     * gives some, such as items and snowballs, other values.
     */
    public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>of(null, MobCategory.MISC).sized(0.6f, 1.8f));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = vanilla("experience_orb", Builder.<ExperienceOrb>of(null, MobCategory.MISC).sized(0.5f, 0.5f));
    public static final EntityType<Vex> VEX = vanilla("vex", Builder.<Vex>of(Vex::new, MobCategory.MONSTER).sized(0.4f, 0.8f));
    public static final EntityType<MagmaCube> MAGMA_CUBE = vanilla("magma_cube", Builder.<MagmaCube>of(MagmaCube::new, MobCategory.MONSTER).sized(0.52f, 0.52f));
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = vanilla("wither_skeleton", Builder.<WitherSkeleton>of(WitherSkeleton::new, MobCategory.MONSTER).sized(0.7f, 2.4f));
    public static final EntityType<Spider> SPIDER = vanilla("spider", Builder.<Spider>of(Spider::new, MobCategory.MONSTER).sized(1.4f, 0.9f));
    public static final EntityType<Cow> COW = vanilla("cow", Builder.<Cow>of(Cow::new, MobCategory.CREATURE).sized(0.9f, 1.4f));
    public static final EntityType<SmallFireball> SMALL_FIREBALL = vanilla("small_fireball", Builder.<SmallFireball>of(null, MobCategory.MISC).sized(0.3125f, 0.3125f));
    public static final EntityType<LargeFireball> FIREBALL = vanilla("fireball", Builder.<LargeFireball>of(null, MobCategory.MISC).sized(1f, 1f));
    public static final EntityType<Snowball> SNOWBALL = vanilla("snowball", Builder.<Snowball>of(null, MobCategory.MISC).sized(0.25f, 0.25f));

    private final EntityFactory<T> factory;
    private final float width, height;
    private final int clientTrackingRange;

    private EntityType(EntityFactory<T> factory, float width, float height, int trackingRange) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.clientTrackingRange = trackingRange;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    /**
     * Types built with a null factory give null, as PLAYER also does in Minecraft; there, however,
     * the experience orb, fireball and snowball types do create entities.
     */
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public int clientTrackingRange() { return clientTrackingRange; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;
        private int trackingRange = 5;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is ignored here, while Minecraft stores it in the built type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> clientTrackingRange(int range) { this.trackingRange = range; return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, width, height, trackingRange); }
    }
}
