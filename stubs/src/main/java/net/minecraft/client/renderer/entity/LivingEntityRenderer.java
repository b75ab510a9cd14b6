// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M f_115290_;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    /**
     * render: Forge's RenderLivingEvent.Pre first (canceled: nothing is drawn); then the model into the buffer
     * of its texture (entityCutoutNoCull), in white at the given light.
     */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack,
                        net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderLivingEvent.Pre<>(
                entity, this, partialTick, poseStack, buffer, packedLight))) return;
        f_115290_.m_7695_(poseStack, buffer.m_6299_(net.minecraft.client.renderer.RenderType.m_110458_(m_5478_(entity))), packedLight,
                net.minecraft.client.renderer.texture.OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
