// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.block;

/** Block rendering; only the model shaper is kept (nothing is drawn). */
public class BlockRenderDispatcher {
    private final BlockModelShaper blockModelShaper;

    public BlockRenderDispatcher(BlockModelShaper blockModelShaper) { this.blockModelShaper = blockModelShaper; }

    /** getBlockModelShaper */
    public BlockModelShaper m_110907_() { return blockModelShaper; }

    /** getBlockModel */
    public net.minecraft.client.resources.model.BakedModel m_110910_(net.minecraft.world.level.block.state.BlockState state) {
        return blockModelShaper.m_110893_(state);
    }

    /**
     * Forge renderBatched, as a chunk section is built (the caller has asked the model for its data at the
     * position): every quad of the state's model (each face's and the unculled ones) goes into the consumer.
     * Each corner keeps its position (moved by the pose), its uv and the brighter of its own light and the
     * level's; a quad with a tint index takes the block colour of that index (white when none answers).
     */
    public void renderBatched(net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos,
            net.minecraft.world.level.BlockAndTintGetter level, com.mojang.blaze3d.vertex.PoseStack poseStack,
            com.mojang.blaze3d.vertex.VertexConsumer consumer, boolean checkSides, net.minecraft.util.RandomSource random,
            net.minecraftforge.client.model.data.ModelData modelData, net.minecraft.client.renderer.RenderType renderType) {
        net.minecraft.client.resources.model.BakedModel model = m_110910_(state);
        int levelLight = net.minecraft.client.renderer.LevelRenderer.m_109541_(level, pos);
        java.util.List<net.minecraft.core.Direction> sides = new java.util.ArrayList<>(java.util.Arrays.asList(net.minecraft.core.Direction.values()));
        sides.add(null);
        for (net.minecraft.core.Direction side : sides) {
            for (net.minecraft.client.renderer.block.model.BakedQuad quad : model.getQuads(state, side, random, modelData, renderType)) {
                int color = -1;
                if (quad.m_111305_() != -1) color = net.minecraft.client.Minecraft.m_91087_().m_91298_().m_92577_(state, level, pos, quad.m_111305_());
                if (color == -1) color = 0xFFFFFF;
                int[] data = quad.m_111303_();
                int stride = data.length / 4;
                for (int v = 0; v < 4; v++) {
                    int o = v * stride;
                    org.joml.Vector4f p = poseStack.m_85850_().m_252922_().transform(new org.joml.Vector4f(
                            Float.intBitsToFloat(data[o]), Float.intBitsToFloat(data[o + 1]), Float.intBitsToFloat(data[o + 2]), 1.0F));
                    int light = Math.max(data[o + 6] & 0xFFFF, levelLight & 0xFFFF) | Math.max(data[o + 6] >>> 16, levelLight >>> 16) << 16;
                    consumer.m_5954_(p.x(), p.y(), p.z(), (color >> 16 & 0xFF) / 255.0F, (color >> 8 & 0xFF) / 255.0F, (color & 0xFF) / 255.0F, 1.0F,
                            Float.intBitsToFloat(data[o + 4]), Float.intBitsToFloat(data[o + 5]),
                            net.minecraft.client.renderer.texture.OverlayTexture.f_118083_, light, 0.0F, 1.0F, 0.0F);
                }
            }
        }
    }
}
