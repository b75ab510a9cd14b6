// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;

public interface LevelReader extends BlockAndTintGetter {
    /** getBiome */
    Holder<Biome> m_204166_(BlockPos pos);

    /** dimensionType */
    DimensionType m_6042_();

    /** registryAccess */
    RegistryAccess m_9598_();

    /** canSeeSky */
    boolean m_45527_(BlockPos pos);

    /** isEmptyBlock */
    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    /** getMinBuildHeight */
    default int m_141937_() { return m_6042_().minY(); }
}
