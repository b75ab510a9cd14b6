// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer;

/** The light map. Turning it on or off is a no-op here. */
public class LightTexture {
    /** turnOffLightLayer */
    public void m_109891_() {}

    /** turnOnLightLayer */
    public void m_109896_() {}

    /** pack: block and sky light (0..15) into one packed light value. */
    public static int m_109885_(int blockLight, int skyLight) { return blockLight << 4 | skyLight << 20; }
}
