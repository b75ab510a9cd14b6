// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** The registries filled in code (vanilla entries at class load, mod entries through DeferredRegister). */
public class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new ConcurrentHashMap<>();

    /**
     * This stub makes only these fourteen registries, where the game has many more (fluids, game
     * events and others); for a built-in key not listed here, byKey returns null instead of the
     * game's registry.
     */
    public static final Registry<net.minecraft.world.level.block.Block> f_256975_ = make(Registries.f_256975_);
    public static final Registry<net.minecraft.world.item.Item> f_256913_ = make(Registries.f_256913_);
    public static final Registry<net.minecraft.world.effect.MobEffect> f_256929_ = make(Registries.f_256929_);
    public static final Registry<net.minecraft.world.item.enchantment.Enchantment> f_256876_ = make(Registries.f_256876_);
    public static final Registry<net.minecraft.world.entity.EntityType<?>> f_256939_ = make(Registries.f_256939_);
    public static final Registry<net.minecraft.sounds.SoundEvent> f_256840_ = make(Registries.f_256840_);
    public static final Registry<net.minecraft.core.particles.ParticleType<?>> f_256890_ = make(Registries.f_256890_);
    public static final Registry<net.minecraft.world.item.alchemy.Potion> f_256973_ = make(Registries.f_256973_);
    public static final Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>> f_256922_ = make(Registries.f_256922_);
    public static final Registry<net.minecraft.world.item.crafting.RecipeSerializer<?>> f_256764_ = make(Registries.f_256764_);
    public static final Registry<net.minecraft.world.item.crafting.RecipeType<?>> f_256954_ = make(Registries.f_256954_);
    public static final Registry<net.minecraft.world.item.CreativeModeTab> f_279569_ = make(Registries.f_279569_);
    public static final Registry<net.minecraft.world.level.levelgen.placement.PlacementModifierType<?>> f_256843_ = make(Registries.f_256843_);
    public static final Registry<net.minecraft.world.level.levelgen.feature.Feature<?>> f_256833_ = make(Registries.f_256833_);

    private static <T> Registry<T> make(ResourceKey<Registry<T>> key) {
        Registry<T> registry = new MappedRegistry<>(key);
        BY_KEY.put(key, registry);
        return registry;
    }

    /** The built-in registry under this key, or null for a data-driven one (biomes, damage types ...). */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) BY_KEY.get(key);
    }
}
