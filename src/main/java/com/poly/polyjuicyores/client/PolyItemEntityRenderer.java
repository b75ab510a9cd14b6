package com.poly.polyjuicyores.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.world.entity.item.ItemEntity;

/**
 * Brackets the inherited item-entity render with {@link ItemEntityRenderState},
 * so the entity being rendered is known for the duration of the render.
 */
public class PolyItemEntityRenderer extends ItemEntityRenderer {

    public PolyItemEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(ItemEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The entity is set before the inherited render so code reading the state during it sees
        // this entity. The finally clears it even when rendering throws, so no stale entity
        // remains.
        ItemEntityRenderState.setEntity(entity);
        try {
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        } finally {
            ItemEntityRenderState.clear();
        }
    }
}
