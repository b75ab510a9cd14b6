// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

/** A named block-state property with a fixed set of values; equal by name, class and values as in Minecraft. */
public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;

    protected Property(String name, Class<T> clazz) {
        this.clazz = clazz;
        this.name = name;
    }

    /** getName */
    public String m_61708_() { return name; }

    /** getValueClass */
    public Class<T> m_61709_() { return clazz; }

    /** getPossibleValues */
    public abstract Collection<T> m_6908_();

    /** getName(value) */
    public String m_6940_(T value) { return String.valueOf(value); }

    /** getValue(name) */
    public Optional<T> m_6215_(String value) {
        for (T v : m_6908_()) if (m_6940_(v).equals(value)) return Optional.of(v);
        return Optional.empty();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Property<?> p && clazz.equals(p.clazz) && name.equals(p.name)
                && m_6908_().equals(p.m_6908_());
    }

    @Override
    public int hashCode() { return 31 * clazz.hashCode() + name.hashCode(); }

    @Override
    public String toString() { return getClass().getSimpleName() + "{name=" + name + ", values=" + m_6908_() + "}"; }
}
