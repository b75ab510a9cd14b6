// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The key of an entry in a registry: the registry's id plus the entry's id. Keys are interned. */
public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registry.location + " / " + location, k -> new ResourceKey<>(registry.location, location));
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> m_135788_(ResourceLocation location) {
        ResourceLocation root = new ResourceLocation("minecraft", "root");
        return (ResourceKey<net.minecraft.core.Registry<T>>) VALUES.computeIfAbsent(root + " / " + location, k -> new ResourceKey<>(root, location));
    }

    public ResourceLocation m_135782_() { return location; }

    public ResourceLocation location() { return location; }

    public ResourceLocation registry() { return registryName; }

    @Override
    public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
