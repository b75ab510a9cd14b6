// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

/** One baked quad: packed vertex data (4 vertices), tint index, facing, sprite and shading flag. */
public class BakedQuad {
    private final int[] vertices;
    private final int tintIndex;
    private final Direction direction;
    private final TextureAtlasSprite sprite;
    private final boolean shade;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
    }

    /** getVertices */
    public int[] m_111303_() { return vertices; }

    /** getTintIndex */
    public int m_111305_() { return tintIndex; }

    /** getDirection */
    public Direction m_111306_() { return direction; }

    /** isShade */
    public boolean m_111307_() { return shade; }

    /** getSprite */
    public TextureAtlasSprite m_173410_() { return sprite; }
}
