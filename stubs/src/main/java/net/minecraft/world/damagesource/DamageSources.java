// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.damagesource;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Ready-made damage sources of a world. Types are looked up in the world's damage_type registry. */
public class DamageSources {
    private static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    /** Vanilla definitions, used when the registry holds no entry of that id (vanilla data is not loaded here). */
    private static final Map<ResourceKey<DamageType>, DamageType> VANILLA = Map.of(ON_FIRE, new DamageType("onFire", 0.0F));

    private final RegistryAccess registryAccess;

    public DamageSources(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    /** onFire */
    public DamageSource m_269549_() { return new DamageSource(holder(ON_FIRE)); }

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
