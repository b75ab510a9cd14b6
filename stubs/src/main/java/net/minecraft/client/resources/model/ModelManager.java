// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;

/**
 * The baked models by location and the texture atlases by id. A reload stitches the blocks atlas from the
 * textures the resources hold; no model file is read.
 */
public class ModelManager implements net.minecraft.server.packs.resources.ResourceManagerReloadListener {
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

    /**
     * The bake of a resource reload: every state of every block, and every item (variant "inventory"), gets
     * its model. No model file is read here, so each is the missing model, as the game bakes a model whose
     * file is missing.
     */
    public void bake() {
        for (net.minecraft.world.level.block.Block block : net.minecraft.core.registries.BuiltInRegistries.f_256975_) {
            for (net.minecraft.world.level.block.state.BlockState state : block.m_49965_().m_61056_()) {
                bakedRegistry.putIfAbsent(net.minecraft.client.renderer.block.BlockModelShaper.m_110895_(state), missingModel);
            }
        }
        for (net.minecraft.world.item.Item item : net.minecraft.core.registries.BuiltInRegistries.f_256913_) {
            bakedRegistry.putIfAbsent(new ModelResourceLocation(net.minecraft.core.registries.BuiltInRegistries.f_256913_.getKey(item), "inventory"), missingModel);
        }
    }

    /**
     * onResourceManagerReload: the blocks atlas is stitched anew from every texture under
     * {@code textures/block} and {@code textures/item} (the game's blocks atlas lists these folders), each
     * sprite named {@code <namespace>:block/...} or {@code item/...} and placed side by side in one row;
     * then the models are baked. A texture that cannot be read is left out.
     */
    @Override
    public void m_6213_(net.minecraft.server.packs.resources.ResourceManager resources) {
        java.util.List<net.minecraft.client.renderer.texture.SpriteContents> sprites = new java.util.ArrayList<>();
        for (String folder : new String[] {"textures/block", "textures/item"}) {
            resources.m_214159_(folder, id -> id.m_135815_().endsWith(".png")).forEach((file, resource) -> {
                String path = file.m_135815_();
                try (java.io.InputStream in = resource.m_215507_()) {
                    sprites.add(new net.minecraft.client.renderer.texture.SpriteContents(new ResourceLocation(file.m_135827_(),
                            path.substring("textures/".length(), path.length() - ".png".length())),
                            com.mojang.blaze3d.platform.NativeImage.m_85058_(in)));
                } catch (java.io.IOException | RuntimeException e) {
                    // left out of the atlas
                }
            });
        }
        int width = Math.max(1, sprites.stream().mapToInt(net.minecraft.client.renderer.texture.SpriteContents::m_246492_).sum());
        int height = Math.max(1, sprites.stream().mapToInt(net.minecraft.client.renderer.texture.SpriteContents::m_245330_).max().orElse(1));
        TextureAtlas atlas = new TextureAtlas(TextureAtlas.f_118259_);
        int x = 0;
        for (net.minecraft.client.renderer.texture.SpriteContents sprite : sprites) {
            atlas.addSprite(new TextureAtlasSprite(TextureAtlas.f_118259_, sprite, width, height, x, 0));
            x += sprite.m_246492_();
        }
        atlases.put(TextureAtlas.f_118259_, atlas);
        bake();
    }

    /** The baked models by location: the map Forge's baking events edit. */
    public Map<ResourceLocation, BakedModel> getModels() { return bakedRegistry; }
}
