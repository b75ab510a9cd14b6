// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix4f;
import org.joml.Vector4f;

/** An entity's model. The stand-in model is one quad: a unit square facing the viewer. */
public abstract class EntityModel<T extends net.minecraft.world.entity.Entity> {
    /**
     * renderToBuffer: the model's faces into the consumer, in the given colour, light and overlay. Each corner is
     * written with one whole-vertex call, as the game's model parts write theirs.
     */
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (float[] corner : corners) {
            Vector4f p = pose.transform(new Vector4f(corner[0], corner[1], 0.0F, 1.0F));
            consumer.m_5954_(p.x(), p.y(), p.z(), red, green, blue, alpha, corner[0], corner[1], packedOverlay, packedLight, 0.0F, 0.0F, 1.0F);
        }
    }
}
