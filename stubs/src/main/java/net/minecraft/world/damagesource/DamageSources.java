// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.damagesource;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

/** Ready-made damage sources of a world. Types are looked up in the world's damage_type registry. */
public class DamageSources {
    private static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    private static final ResourceKey<DamageType> FREEZE = key("freeze");
    private static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    private static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    private static final ResourceKey<DamageType> ARROW = key("arrow");
    /** Vanilla definitions, used when the registry holds no entry of that id (vanilla data is not loaded here). */
    private static final Map<ResourceKey<DamageType>, DamageType> VANILLA = Map.of(ON_FIRE, new DamageType("onFire", 0.0F),
            FREEZE, new DamageType("freeze", 0.0F), PLAYER_ATTACK, new DamageType("player", 0.1F),
            MOB_ATTACK, new DamageType("mob", 0.1F), ARROW, new DamageType("arrow", 0.1F));

    private final RegistryAccess registryAccess;

    public DamageSources(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    /** onFire */
    public DamageSource m_269549_() { return new DamageSource(holder(ON_FIRE)); }
    /** freeze */
    public DamageSource m_269063_() { return new DamageSource(holder(FREEZE)); }
    /** playerAttack: a player's melee hit. */
    public DamageSource m_269075_(Player player) { return new DamageSource(holder(PLAYER_ATTACK), player); }
    /** mobAttack: a mob's melee hit. */
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(holder(MOB_ATTACK), mob); }
    /** arrow: the arrow hits, its shooter is responsible. */
    public DamageSource m_269418_(AbstractArrow arrow, @Nullable Entity owner) { return new DamageSource(holder(ARROW), arrow, owner); }

    private Holder<DamageType> holder(ResourceKey<DamageType> key) {
        Registry<DamageType> registry = null;
        try {
            if (registryAccess != null) registry = registryAccess.m_175515_(Registries.f_268580_);
        } catch (IllegalStateException noDamageTypeRegistry) {
            // a world without damage type data: use the vanilla definition
        }
        if (registry != null && registry.containsKey(key.m_135782_())) return registry.m_246971_(key);
        return new Holder.Reference<>(key, VANILLA.get(key));
    }

    private static ResourceKey<DamageType> key(String id) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
    }
}
