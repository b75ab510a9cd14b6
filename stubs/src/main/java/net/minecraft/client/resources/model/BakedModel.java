// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.resources.model;

import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

/**
 * A baked model: its quads and particle sprite. The Forge-added overloads (model data, render type) fall
 * back to the plain vanilla ones, as in Forge. Every method has a default so a model overrides what it has.
 */
public interface BakedModel {
    /** getQuads */
    default List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) { return List.of(); }

    /** getParticleIcon; null unless the model has one. */
    default TextureAtlasSprite m_6160_() { return null; }

    default List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType renderType) {
        return m_213637_(state, side, random);
    }

    default ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
        return ChunkRenderTypeSet.none();
    }

    default TextureAtlasSprite getParticleIcon(ModelData data) { return m_6160_(); }

    default ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData data) { return data; }
}
