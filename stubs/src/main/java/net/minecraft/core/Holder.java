// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

/** A value together with its registry key, when it has one. */
public interface Holder<T> {
    /** value */
    T m_203334_();

    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();

    /** is(key) */
    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(key::equals).orElse(false); }

    /** is(tag): whether this value's id is in the data tag. */
    default boolean m_203656_(net.minecraft.tags.TagKey<T> tag) {
        return m_203543_().map(k -> tag.contains(k.m_135782_())).orElse(false);
    }

    static <T> Holder<T> direct(T value) { return new Reference<>(null, value); }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
    }
}
