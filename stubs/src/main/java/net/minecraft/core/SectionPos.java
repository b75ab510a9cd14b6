// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core;

/** A 16x16x16 section position. */
public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) { super(x, y, z); }

    /** of(BlockPos) */
    public static SectionPos m_123199_(BlockPos pos) {
        return new SectionPos(pos.m_123341_() >> 4, pos.m_123342_() >> 4, pos.m_123343_() >> 4);
    }

    /** of(x, y, z) */
    public static SectionPos m_123173_(int x, int y, int z) { return new SectionPos(x, y, z); }

    /** x */
    public int m_123170_() { return x; }
    /** y */
    public int m_123206_() { return y; }
    /** z */
    public int m_123222_() { return z; }
}
