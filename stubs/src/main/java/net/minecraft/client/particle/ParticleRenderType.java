// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.particle;

/** How a particle batch is drawn; only named here. */
public interface ParticleRenderType {
    /** TERRAIN_SHEET */
    ParticleRenderType f_107429_ = new ParticleRenderType() {
        @Override
        public String toString() { return "TERRAIN_SHEET"; }
    };
}
