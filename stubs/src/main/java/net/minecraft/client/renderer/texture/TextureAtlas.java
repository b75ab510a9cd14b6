// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** A texture atlas: its sprites by id. An unknown id gives the missing sprite. */
public class TextureAtlas extends AbstractTexture {
    /** LOCATION_BLOCKS */
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> texturesByName = new HashMap<>();
    private final TextureAtlasSprite missing;

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
        this.missing = new TextureAtlasSprite(location, MissingTextureAtlasSprite.m_246104_(), 16, 16, 0, 0);
    }

    /** getSprite */
    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        return texturesByName.getOrDefault(name, missing);
    }

    /** Stand-in for stitching: puts a sprite into the atlas under its contents' name. */
    public void addSprite(TextureAtlasSprite sprite) {
        texturesByName.put(sprite.m_245424_().m_246162_(), sprite);
    }

    /** location */
    public ResourceLocation m_118330_() { return location; }
}
