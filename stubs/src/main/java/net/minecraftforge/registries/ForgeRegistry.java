// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** An IForgeRegistry over the game's registry of the same key. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Registry<V> registry;

    @SuppressWarnings("unchecked")
    public ForgeRegistry(Registry<V> registry) {
        this.registry = registry;
    }

    public Registry<V> registry() { return registry; }

    @Override
    @SuppressWarnings("unchecked")
    public ResourceKey<Registry<V>> getRegistryKey() { return (ResourceKey<Registry<V>>) registry.key(); }

    @Override public ResourceLocation getKey(V value) { return registry.getKey(value); }
    @Override public V getValue(ResourceLocation key) { return registry.get(key); }
    @Override public boolean containsKey(ResourceLocation key) { return registry.containsKey(key); }

    @Override
    public Collection<V> getValues() {
        Collection<V> all = new ArrayList<>();
        registry.forEach(all::add);
        return all;
    }

    @Override public java.util.Set<ResourceLocation> getKeys() { return java.util.Set.copyOf(registry.keySet()); }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }
}
