// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/** Hands out a vertex sink for each render type. */
public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /**
     * One builder per render type, begun on first request and ended by endBatch. Nothing is drawn on screen:
     * the vertices each endBatch ends are kept, per render type, for {@link #drawn()}.
     */
    public static class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();
        private final Map<RenderType, java.util.List<BufferBuilder.Vertex>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return builders.computeIfAbsent(type, t -> {
                BufferBuilder builder = new BufferBuilder(256);
                builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_);
                return builder;
            });
        }

        /** endBatch: ends every open builder. */
        public void m_109911_() {
            builders.forEach((type, builder) -> drawn.computeIfAbsent(type, t -> new java.util.ArrayList<>()).addAll(builder.m_231175_().vertices()));
            builders.clear();
        }

        /** The vertices drawn so far (ended by endBatch), per render type (stand-in read-back). */
        public Map<RenderType, java.util.List<BufferBuilder.Vertex>> drawn() { return drawn; }
    }
}
