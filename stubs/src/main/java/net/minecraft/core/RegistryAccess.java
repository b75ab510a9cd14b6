// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** The registries a world sees: the built-in ones plus the data-driven ones (damage types, biomes ...). */
public class RegistryAccess {
    /** An access with the built-in registries only. */
    public static final RegistryAccess f_243945_ = new RegistryAccess();

    private final Map<ResourceKey<?>, Registry<?>> data = new ConcurrentHashMap<>();

    /** Adds a data-driven registry to this access. */
    public <E> void add(Registry<E> registry) { data.put(registry.key(), registry); }

    /** registryOrThrow */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<E> r = (Registry<E>) data.get(key);
        if (r == null) r = (Registry<E>) BuiltInRegistries.byKey((ResourceKey) key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return r;
    }
}
