// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.chunk;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A view of one chunk column of a level; its sections are read from the level's block states. */
public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level.m_6042_().minY());
        this.level = level;
    }

    /** getLevel */
    public Level m_62953_() { return level; }

    @Override
    public LevelChunkSection[] m_7103_() {
        int count = level.m_6042_().height() >> 4;
        LevelChunkSection[] sections = new LevelChunkSection[count];
        for (int i = 0; i < count; i++) sections[i] = new LevelChunkSection();
        for (Map.Entry<BlockPos, BlockState> e : level.blockStates().entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123341_() >> 4 != chunkPos.f_45578_ || p.m_123343_() >> 4 != chunkPos.f_45579_) continue;
            int index = (p.m_123342_() >> 4) - minSection;
            if (index >= 0 && index < count) sections[index].add(e.getValue());
        }
        return sections;
    }
}
