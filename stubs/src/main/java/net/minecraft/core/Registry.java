// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry of values by id (blocks, items, effects, damage types ...). */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    ResourceLocation getKey(T value);

    T get(ResourceLocation id);

    boolean containsKey(ResourceLocation id);

    Set<ResourceLocation> keySet();

    /** The value with this numeric id (registration order), or null. */
    T m_7942_(int id);

    int getId(T value);

    /** getOptional */
    default Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(get(id)); }

    /** getHolder(key): the entry with its key, when the registry holds it. */
    default Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) {
        T value = get(key.m_135782_());
        return value == null ? Optional.empty() : Optional.of(new Holder.Reference<>(key, value));
    }

    /** getHolderOrThrow */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    default Stream<T> stream() { return java.util.stream.StreamSupport.stream(spliterator(), false); }

    /** Adds a value under "minecraft:path" (or a full "ns:path") and returns it. */
    static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, new ResourceLocation(id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).register(id, value);
        return value;
    }
}
