// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.impl;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import snownee.jade.api.BlockAccessor;

/** The block the player looks at, read from the level when asked. */
public record BlockAccessorImpl(Player getPlayer, Level getLevel, BlockPos getPosition) implements BlockAccessor {
    @Override
    public BlockState getBlockState() { return getLevel.m_8055_(getPosition); }

    @Override
    public BlockEntity getBlockEntity() { return getLevel.m_7702_(getPosition); }
}
