// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.texture;

/** The overlay (hurt flash) coordinates a vertex carries. */
public class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10. */
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {}
}
