// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;

/** The baked models by location and the texture atlases by id. Nothing is baked here. */
public class ModelManager implements PreparableReloadListener {
    private final Map<ResourceLocation, BakedModel> bakedRegistry = new HashMap<>();
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private final BakedModel missingModel = new BakedModel() {
        @Override
        public TextureAtlasSprite m_6160_() {
            return m_119428_(TextureAtlas.f_118259_).m_118316_(MissingTextureAtlasSprite.m_118071_());
        }
    };

    /** getModel: the model at the location, or the missing model. */
    public BakedModel m_119422_(ModelResourceLocation location) {
        return bakedRegistry.getOrDefault(location, missingModel);
    }

    /** getMissingModel */
    public BakedModel m_119409_() { return missingModel; }

    /** getAtlas: the atlas with this id (an empty one is made on first use). */
    public TextureAtlas m_119428_(ResourceLocation location) {
        return atlases.computeIfAbsent(location, TextureAtlas::new);
    }

    /** The baked models by location: the map Forge's baking events edit. */
    public Map<ResourceLocation, BakedModel> getModels() { return bakedRegistry; }
}
