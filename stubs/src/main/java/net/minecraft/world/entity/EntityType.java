// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.level.Level;

/** A kind of entity: its factory and its size. Vanilla types are registered under their vanilla ids. */
public class EntityType<T extends Entity> {
    /** ITEM */
    public static final EntityType<ItemEntity> f_20461_ = register("item", ItemEntity::new, 0.25F, 0.25F);
    /** ITEM_FRAME */
    public static final EntityType<ItemFrame> f_20462_ = register("item_frame", ItemFrame::new, 0.5F, 0.5F);
    /** BOAT */
    public static final EntityType<Boat> f_20552_ = register("boat", Boat::new, 1.375F, 0.5625F);
    /** CHEST_BOAT */
    public static final EntityType<ChestBoat> f_217016_ = register("chest_boat", ChestBoat::new, 1.375F, 0.5625F);
    /** SKELETON */
    public static final EntityType<Skeleton> f_20524_ = register("skeleton", Skeleton::new, 0.6F, 1.99F);
    /** ZOMBIE */
    public static final EntityType<Zombie> f_20501_ = register("zombie", Zombie::new, 0.6F, 1.95F);
    /** ZOMBIE_VILLAGER */
    public static final EntityType<ZombieVillager> f_20530_ = register("zombie_villager", ZombieVillager::new, 0.6F, 1.95F);
    /** VILLAGER */
    public static final EntityType<Villager> f_20492_ = register("villager", Villager::new, 0.6F, 1.95F);
    /** SKELETON_HORSE */
    public static final EntityType<SkeletonHorse> f_20525_ = register("skeleton_horse", SkeletonHorse::new, 1.3964844F, 1.6F);
    /** ARROW */
    public static final EntityType<Arrow> f_20548_ = register("arrow", Arrow::new, 0.5F, 0.5F);
    /** EXPERIENCE_ORB */
    public static final EntityType<ExperienceOrb> f_20570_ = register("experience_orb", ExperienceOrb::new, 0.5F, 0.5F);
    /** CREEPER */
    public static final EntityType<net.minecraft.world.entity.monster.Creeper> f_20558_ = register("creeper", net.minecraft.world.entity.monster.Creeper::new, 0.6F, 1.7F);
    /** PLAYER (players are not made by the factory) */
    public static final EntityType<Player> f_20532_ = register("player", null, 0.6F, 1.8F);

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    public EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width, float height) {
        return Registry.register(BuiltInRegistries.f_256939_, id, new EntityType<>(factory, width, height));
    }

    /** create: a new entity of this type in the level (not yet added to it), or null if this type has no factory. */
    @Nullable
    public T m_20615_(Level level) {
        return factory == null ? null : factory.m_20721_(this, level);
    }

    /** getWidth */
    public float m_20678_() { return width; }
    /** getHeight */
    public float m_20679_() { return height; }

    /** is(tag) */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        ResourceLocation id = BuiltInRegistries.f_256939_.getKey(this);
        return id != null && tag.contains(id);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_256939_.getKey(this);
        return "entity." + (id == null ? "unregistered" : id.m_135827_() + "." + id.m_135815_());
    }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }
}
