// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A sprite placed at x, y in an atlas; keeps its contents and uv bounds in the atlas. */
public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final SpriteContents contents;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    public TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents, int atlasWidth, int atlasHeight, int x, int y) {
        this.atlasLocation = atlasLocation;
        this.contents = contents;
        this.u0 = (float) x / atlasWidth;
        this.u1 = (float) (x + contents.m_246492_()) / atlasWidth;
        this.v0 = (float) y / atlasHeight;
        this.v1 = (float) (y + contents.m_245330_()) / atlasHeight;
    }

    /** contents */
    public SpriteContents m_245424_() { return contents; }

    /** getU0 */
    public float m_118409_() { return u0; }

    /** getU1 */
    public float m_118410_() { return u1; }

    /** getV0 */
    public float m_118411_() { return v0; }

    /** getV1 */
    public float m_118412_() { return v1; }

    /** getU: the u at offset 0..16 across the sprite. */
    public float m_118367_(double offset) { return u0 + (u1 - u0) * (float) offset / 16.0F; }

    /** getV: the v at offset 0..16 down the sprite. */
    public float m_118393_(double offset) { return v0 + (v1 - v0) * (float) offset / 16.0F; }

    @Override
    public String toString() { return "TextureAtlasSprite{contents='" + contents.m_246162_() + "', u0=" + u0 + ", u1=" + u1 + ", v0=" + v0 + ", v1=" + v1 + "}"; }
}
