// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

/** The non-air block states of one 16x16x16 section. */
public class LevelChunkSection {
    private final List<BlockState> states = new ArrayList<>();

    void add(BlockState state) { if (!state.m_60795_()) states.add(state); }

    /** hasOnlyAir */
    public boolean m_188008_() { return states.isEmpty(); }

    /** maybeHas */
    public boolean m_63002_(Predicate<BlockState> test) {
        for (BlockState s : states) if (test.test(s)) return true;
        return false;
    }
}
