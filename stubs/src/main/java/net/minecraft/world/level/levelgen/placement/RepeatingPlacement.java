// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** The same position, count times. */
public abstract class RepeatingPlacement extends PlacementModifier {
    /** count */
    protected abstract int m_213944_(RandomSource random, BlockPos pos);

    @Override
    public Stream<BlockPos> m_226387_(PlacementContext context, RandomSource random, BlockPos pos) {
        return Stream.generate(() -> pos).limit(Math.max(0, m_213944_(random, pos)));
    }
}
