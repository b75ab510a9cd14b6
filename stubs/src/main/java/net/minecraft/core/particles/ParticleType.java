// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }

    /** getOverrideLimiter */
    public boolean m_123742_() { return overrideLimiter; }
}
