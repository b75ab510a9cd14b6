// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

/** Client-side hooks a block can supply (through Block.initializeClient). */
public interface IClientBlockExtensions {
    /** The extensions of a block that gives none: every hook leaves vanilla's behaviour. */
    IClientBlockExtensions DEFAULT = new IClientBlockExtensions() {};

    /** of: the extensions of the state's block. */
    static IClientBlockExtensions of(BlockState state) { return state.m_60734_().getRenderPropertiesInternal(); }

    /** Spawns the particles of a block being hit; true when handled (vanilla then adds none). */
    default boolean addHitEffects(BlockState state, Level level, HitResult target, ParticleEngine manager) { return false; }

    /** Spawns the particles of a destroyed block; true when handled (vanilla then adds none). */
    default boolean addDestroyEffects(BlockState state, Level level, BlockPos pos, ParticleEngine manager) { return false; }
}
