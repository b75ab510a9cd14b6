// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public class LevelRenderer {
    /** allChanged: would rebuild every chunk section; nothing is compiled here. */
    public void m_109818_() {}

    /** The chunk sections marked for recompiling; nothing is compiled here, so they stay marked. */
    public final java.util.Set<net.minecraft.core.SectionPos> dirtySections = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** setSectionDirty: marks the chunk section for recompiling. */
    public void m_109770_(int sectionX, int sectionY, int sectionZ) {
        dirtySections.add(net.minecraft.core.SectionPos.m_123173_(sectionX, sectionY, sectionZ));
    }

    /**
     * getLightColor: the packed light at a position. No light engine runs here, so every position reads
     * as open sky (sky light 15, block light 0).
     */
    public static int m_109541_(BlockAndTintGetter level, BlockPos pos) {
        return LightTexture.m_109885_(0, 15);
    }
}
