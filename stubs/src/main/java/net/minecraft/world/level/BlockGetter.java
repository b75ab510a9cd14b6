// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockGetter {
    /** getBlockState: air where nothing is set. */
    BlockState m_8055_(BlockPos pos);

    /** getBlockEntity, or null */
    BlockEntity m_7702_(BlockPos pos);
}
