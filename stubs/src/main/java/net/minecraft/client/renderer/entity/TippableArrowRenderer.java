// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Arrow;

/** Renders arrows: one quad into the buffer of the arrow texture (entityCutout), in white at the given light. */
public class TippableArrowRenderer extends EntityRenderer<Arrow> {
    private static final ResourceLocation NORMAL_ARROW_LOCATION = new ResourceLocation("textures/entity/projectiles/arrow.png");
    private final EntityModel<Arrow> quad = new EntityModel<>() {};

    public TippableArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Arrow arrow) { return NORMAL_ARROW_LOCATION; }

    @Override
    public void m_7392_(Arrow arrow, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        quad.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110452_(m_5478_(arrow))), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        super.m_7392_(arrow, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
