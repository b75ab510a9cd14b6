// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;

public class ItemEntityRenderer extends EntityRenderer<ItemEntity> {

    /** itemRenderer */
    private final ItemRenderer f_115019_;

    public ItemEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_115019_ = context.m_174025_();
    }

    /** render: the stack's model is looked up as the game does it (no holder, the entity id as seed); nothing is drawn. */
    @Override
    public void m_7392_(ItemEntity entity, float entityYaw, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack,
                        net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
        f_115019_.m_174264_(entity.m_32055_(), entity.m_9236_(), null, entity.m_19879_());
    }

    @Override
    public ResourceLocation m_5478_(ItemEntity entity) { return TextureAtlas.f_118259_; }
}
