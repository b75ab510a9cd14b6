// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    /** setBlock(pos, state, flags): 1 = notify neighbours, 2 = send to clients, 16 = no neighbour shape updates. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** scheduleTick(pos, block, delay) */
    void m_186460_(BlockPos pos, Block block, int delay);

    /** getRandom */
    RandomSource m_213780_();

    /** playSound(except, pos, sound, source, volume, pitch) */
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** levelEvent(except, type, pos, data) */
    void m_5898_(Player except, int type, BlockPos pos, int data);

    /** levelEvent(type, pos, data) */
    default void m_46796_(int type, BlockPos pos, int data) { m_5898_(null, type, pos, data); }
}
