// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** The block colour handlers, one per block; a later registration replaces an earlier one. */
public class BlockColors {
    private final Map<Block, BlockColor> blockColors = new HashMap<>();

    /** The blocks that have a handler (stand-in read-back). */
    public java.util.Set<Block> blocks() { return java.util.Collections.unmodifiableSet(blockColors.keySet()); }

    /** getColor: -1 when the block has no handler. */
    public int m_92577_(BlockState state, @Nullable BlockAndTintGetter level, @Nullable BlockPos pos, int tintIndex) {
        BlockColor color = blockColors.get(state.m_60734_());
        return color == null ? -1 : color.m_92566_(state, level, pos, tintIndex);
    }

    /** register */
    public void m_92589_(BlockColor color, Block... blocks) {
        for (Block block : blocks) blockColors.put(block, color);
    }
}
