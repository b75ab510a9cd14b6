// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT value. Only compounds and lists are Tag objects here; a compound keeps its scalars as plain Java values. */
public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_BYTE_ARRAY = 7, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11,
            TAG_LONG_ARRAY = 12, TAG_ANY_NUMERIC = 99;

    /** getId: the NBT type id. */
    byte m_7060_();

    /** copy (deep). */
    Tag m_6426_();

    /** write: the payload in NBT binary form. */
    void m_6434_(DataOutput out) throws IOException;
}
