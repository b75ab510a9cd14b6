// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;

/** The registered kind of a placement modifier: its codec. */
public interface PlacementModifierType<P extends PlacementModifier> {
    /** codec */
    Codec<P> m_183319_();
}
