// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core.particles;

/** A particle type without options: it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }

    @Override public SimpleParticleType m_6012_() { return this; }
}
