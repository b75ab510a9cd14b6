// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

/** What a dimension is like: fixed time (no day cycle), sky light, ceiling and height range. */
public record DimensionType(OptionalLong fixedTime, boolean hasSkyLight, boolean hasCeiling, int minY, int height) {
    public static final DimensionType OVERWORLD = new DimensionType(OptionalLong.empty(), true, false, -64, 384);
    public static final DimensionType NETHER = new DimensionType(OptionalLong.of(18000L), false, true, 0, 256);
    public static final DimensionType END = new DimensionType(OptionalLong.of(6000L), false, false, 0, 256);

    /** hasFixedTime */
    public boolean m_63967_() { return fixedTime.isPresent(); }

    /** hasSkyLight */
    public boolean m_63935_() { return hasSkyLight; }
}
