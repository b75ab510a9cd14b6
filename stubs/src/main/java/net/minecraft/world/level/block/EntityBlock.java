// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A block that can carry a block entity. */
public interface EntityBlock {
    /** newBlockEntity: may return null when this state needs none. */
    BlockEntity m_142194_(BlockPos pos, BlockState state);
}
