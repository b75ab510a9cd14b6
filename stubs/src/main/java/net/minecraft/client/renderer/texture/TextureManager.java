// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/** The registered textures by id. */
public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final ResourceManager resourceManager;

    public TextureManager(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    /** register: replaces (and closes) any texture already under the id. */
    public void m_118495_(ResourceLocation id, AbstractTexture texture) {
        AbstractTexture old = byPath.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** getTexture(id, default) */
    public AbstractTexture m_174786_(ResourceLocation id, AbstractTexture fallback) {
        return byPath.getOrDefault(id, fallback);
    }

    /** release: closes and forgets the texture under the id. */
    public void m_118513_(ResourceLocation id) {
        AbstractTexture texture = byPath.remove(id);
        if (texture != null) texture.close();
    }
}
