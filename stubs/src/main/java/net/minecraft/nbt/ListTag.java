// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** An NBT list; all its elements have one type (the type of the first element added). */
public class ListTag extends java.util.AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {
    }

    byte elementType() { return type; }

    private void check(Tag tag) {
        if (tag.m_7060_() == TAG_END) throw new UnsupportedOperationException("Invalid tag type " + tag.m_7060_());
        if (type != TAG_END && tag.m_7060_() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
        type = tag.m_7060_();
    }

    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }

    @Override
    public Tag set(int index, Tag tag) {
        check(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) type = TAG_END;
        return old;
    }

    /** getCompound(index): the compound at this index, or a new empty one. */
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override public byte m_7060_() { return TAG_LIST; }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag t : list) t.m_6434_(out);
    }

    static ListTag read(DataInput in, int depth) throws IOException {
        byte type = in.readByte();
        int size = in.readInt();
        ListTag tag = new ListTag();
        for (int i = 0; i < size; i++) {
            Object v = CompoundTag.readValue(type, in, depth + 1);
            // The game also reads lists of numbers, strings and arrays; here any list whose
            // elements are not compounds or lists fails with an IOException, so such data cannot
            // be loaded.
            if (!(v instanceof Tag t)) throw new IOException("Lists of type " + type + " are not kept by this stand-in");
            tag.add(t);
        }
        return tag;
    }
}
