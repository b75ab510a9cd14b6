// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

/** A list that refuses null elements. */
public class NonNullList<E> extends java.util.AbstractList<E> {
    private final List<E> list;

    protected NonNullList(List<E> list) { this.list = list; }

    /** create */
    public static <E> NonNullList<E> m_122779_() { return new NonNullList<>(new ArrayList<>()); }

    /** withSize */
    public static <E> NonNullList<E> m_122780_(int size, E fill) {
        List<E> l = new ArrayList<>(size);
        for (int i = 0; i < size; i++) l.add(java.util.Objects.requireNonNull(fill));
        return new NonNullList<>(l);
    }

    @Override public E get(int i) { return list.get(i); }
    @Override public E set(int i, E e) { return list.set(i, java.util.Objects.requireNonNull(e)); }
    @Override public void add(int i, E e) { list.add(i, java.util.Objects.requireNonNull(e)); }
    @Override public E remove(int i) { return list.remove(i); }
    @Override public int size() { return list.size(); }
}
