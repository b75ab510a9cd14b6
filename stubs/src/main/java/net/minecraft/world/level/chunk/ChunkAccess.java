// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

/** A chunk: its position and its 16-high sections. */
public abstract class ChunkAccess {
    protected final ChunkPos chunkPos;
    protected final int minSection;

    protected ChunkAccess(ChunkPos pos, int minY) {
        this.chunkPos = pos;
        this.minSection = minY >> 4;
    }

    /** getPos */
    public ChunkPos m_7697_() { return chunkPos; }

    /** getSections */
    public abstract LevelChunkSection[] m_7103_();

    /** getSectionYFromSectionIndex */
    public int m_151568_(int index) { return index + minSection; }
}
