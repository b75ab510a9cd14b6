// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A map of named, typed NBT values. Scalars, strings and arrays are kept as Java values (Byte, Short, Integer,
 * Long, Float, Double, String, byte[], int[], long[]); nested values as CompoundTag / ListTag.
 * Missing keys read as 0 / "" / empty, as in the game.
 */
public class CompoundTag implements Tag {
    /**
     * A LinkedHashMap keeps keys in insertion order, so getAllKeys, toString and the written bytes
     * follow that order; the game backs its compound with a HashMap, whose key order is not
     * insertion order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public CompoundTag() {
    }

    // ---- writers

    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public void m_128359_(String key, String value) { values.put(key, Objects.requireNonNull(value, "Null string not allowed")); }
    /** putBoolean: stored as a byte 1/0. */
    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    /** put: stores a compound or list; returns the previous one, if it was a Tag. */
    public Tag m_128365_(String key, Tag value) {
        Object old = values.put(key, Objects.requireNonNull(value, "Null value for " + key));
        return old instanceof Tag t ? t : null;
    }

    /** remove */
    public void m_128473_(String key) { values.remove(key); }

    // ---- readers

    /** contains(key) */
    public boolean m_128441_(String key) { return values.containsKey(key); }

    /** contains(key, type): the value has this type id; 99 matches any number. */
    public boolean m_128425_(String key, int type) {
        Object v = values.get(key);
        if (v == null) return false;
        int id = typeOf(v);
        return id == type || (type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE);
    }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public float m_128457_(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0f; }
    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0d; }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean m_128471_(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; }

    /** getCompound: the stored compound, or a new empty one (not stored) when missing. */
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** getList(key, elementType): the stored list when its elements have that type, else a new empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (values.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == elementType)) return l;
        return new ListTag();
    }

    /** isEmpty */
    public boolean m_128456_() { return values.isEmpty(); }

    /** getAllKeys */
    public Set<String> m_128431_() { return values.keySet(); }

    // ---- Tag

    @Override public byte m_7060_() { return TAG_COMPOUND; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, copyValue(v)));
        return copy;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            out.writeByte(typeOf(e.getValue()));
            out.writeUTF(e.getKey());
            writeValue(e.getValue(), out);
        }
        out.writeByte(TAG_END);
    }

    static CompoundTag read(DataInput in, int depth) throws IOException {
        // This reader checks only depth; the game's reader also charges every tag it reads to a
        // byte-size quota and fails when that quota is exceeded, which never happens here.
        if (depth > 512) throw new IOException("NBT tree too deep");
        CompoundTag tag = new CompoundTag();
        byte type;
        while ((type = in.readByte()) != TAG_END) {
            String key = in.readUTF();
            tag.values.put(key, readValue(type, in, depth + 1));
        }
        return tag;
    }

    // ---- value helpers shared with ListTag

    static int typeOf(Object v) {
        if (v instanceof Tag t) return t.m_7060_();
        if (v instanceof Byte) return TAG_BYTE;
        if (v instanceof Short) return TAG_SHORT;
        if (v instanceof Integer) return TAG_INT;
        if (v instanceof Long) return TAG_LONG;
        if (v instanceof Float) return TAG_FLOAT;
        if (v instanceof Double) return TAG_DOUBLE;
        if (v instanceof byte[]) return TAG_BYTE_ARRAY;
        if (v instanceof String) return TAG_STRING;
        if (v instanceof int[]) return TAG_INT_ARRAY;
        if (v instanceof long[]) return TAG_LONG_ARRAY;
        throw new IllegalArgumentException("Not an NBT value: " + v);
    }

    static Object copyValue(Object v) {
        if (v instanceof Tag t) return t.m_6426_();
        if (v instanceof byte[] a) return a.clone();
        if (v instanceof int[] a) return a.clone();
        if (v instanceof long[] a) return a.clone();
        return v;
    }

    static void writeValue(Object v, DataOutput out) throws IOException {
        if (v instanceof Tag t) t.m_6434_(out);
        else if (v instanceof Byte b) out.writeByte(b);
        else if (v instanceof Short s) out.writeShort(s);
        else if (v instanceof Integer i) out.writeInt(i);
        else if (v instanceof Long l) out.writeLong(l);
        else if (v instanceof Float f) out.writeFloat(f);
        else if (v instanceof Double d) out.writeDouble(d);
        else if (v instanceof String s) out.writeUTF(s);
        else if (v instanceof byte[] a) { out.writeInt(a.length); out.write(a); }
        else if (v instanceof int[] a) { out.writeInt(a.length); for (int x : a) out.writeInt(x); }
        else if (v instanceof long[] a) { out.writeInt(a.length); for (long x : a) out.writeLong(x); }
    }

    static Object readValue(int type, DataInput in, int depth) throws IOException {
        switch (type) {
            case TAG_BYTE: return in.readByte();
            case TAG_SHORT: return in.readShort();
            case TAG_INT: return in.readInt();
            case TAG_LONG: return in.readLong();
            case TAG_FLOAT: return in.readFloat();
            case TAG_DOUBLE: return in.readDouble();
            case TAG_STRING: return in.readUTF();
            case TAG_BYTE_ARRAY: { byte[] a = new byte[in.readInt()]; in.readFully(a); return a; }
            case TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return a; }
            case TAG_LONG_ARRAY: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return a; }
            case TAG_LIST: return ListTag.read(in, depth);
            case TAG_COMPOUND: return read(in, depth);
            default: throw new IOException("Unknown NBT type " + type);
        }
    }

    static String valueToString(Object v) {
        // Strings are always wrapped in double quotes here and keys are written bare; the game
        // switches to single quotes when a string holds a double quote, and it quotes keys that
        // contain characters outside its plain set.
        if (v instanceof String s) return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        if (v instanceof Byte b) return b + "b";
        if (v instanceof Short s) return s + "s";
        if (v instanceof Long l) return l + "L";
        if (v instanceof Float f) return f + "f";
        if (v instanceof Double d) return d + "d";
        // Arrays print with the ", " separators of Arrays.toString and no suffix on each element,
        // so a byte array {1, 2} gives [B;1, 2], while the game writes [B;1B,2B], and likewise
        // [L;1L,2L] for longs.
        if (v instanceof byte[] a) return "[B;" + Arrays.toString(a).replaceAll("[\\[\\]]", "") + "]";
        if (v instanceof int[] a) return "[I;" + Arrays.toString(a).replaceAll("[\\[\\]]", "") + "]";
        if (v instanceof long[] a) return "[L;" + Arrays.toString(a).replaceAll("[\\[\\]]", "") + "]";
        return String.valueOf(v);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CompoundTag other) || !values.keySet().equals(other.values.keySet())) return false;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (!Objects.deepEquals(e.getValue(), other.values.get(e.getKey()))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            h += e.getKey().hashCode() ^ Arrays.deepHashCode(new Object[]{e.getValue()});
        }
        return h;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(valueToString(e.getValue()));
        }
        return sb.append('}').toString();
    }
}
