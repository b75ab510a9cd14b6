// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** Coloured dust: an RGB colour (0..1 per channel) and a size. */
public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = Math.max(0.01F, Math.min(4.0F, scale));
    }

    @Override public ParticleType<?> m_6012_() { return ParticleTypes.DUST; }

    /** getColor */
    public Vector3f m_252837_() { return color; }
    /** getScale */
    public float m_175813_() { return scale; }
}
