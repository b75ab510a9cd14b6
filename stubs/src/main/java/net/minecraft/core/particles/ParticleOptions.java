// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();
}
