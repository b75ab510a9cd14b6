// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.block;

/** Block rendering; only the model shaper is kept (nothing is drawn). */
public class BlockRenderDispatcher {
    private final BlockModelShaper blockModelShaper;

    public BlockRenderDispatcher(BlockModelShaper blockModelShaper) { this.blockModelShaper = blockModelShaper; }

    /** getBlockModelShaper */
    public BlockModelShaper m_110907_() { return blockModelShaper; }
}
