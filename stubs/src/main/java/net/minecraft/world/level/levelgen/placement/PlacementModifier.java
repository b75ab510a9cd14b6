// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** Turns one position into the positions a feature is tried at. */
public abstract class PlacementModifier {
    /** getPositions */
    public abstract Stream<BlockPos> m_226387_(PlacementContext context, RandomSource random, BlockPos pos);

    /** type */
    public abstract PlacementModifierType<?> m_183327_();
}
