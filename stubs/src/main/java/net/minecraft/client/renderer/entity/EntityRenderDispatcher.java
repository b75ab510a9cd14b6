// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Holds the renderer of each entity type (built from EntityRenderers on reload) and dispatches to it. */
public class EntityRenderDispatcher implements ResourceManagerReloadListener {
    private final ItemRenderer itemRenderer;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> playerRenderers = Map.of();
    private boolean shouldRenderShadow = true;

    public EntityRenderDispatcher(ItemRenderer itemRenderer) { this.itemRenderer = itemRenderer; }

    /** onResourceManagerReload: rebuilds every registered renderer. */
    @Override
    public void m_6213_(ResourceManager resourceManager) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, itemRenderer, resourceManager);
        renderers = EntityRenderers.m_174049_(context);
        playerRenderers = EntityRenderers.m_174051_(context);
    }

    /** The renderer of each entity type (stand-in read-back). */
    public Map<EntityType<?>, EntityRenderer<?>> renderers() { return renderers; }

    /** getRenderer: a client player's renderer by its skin model (here always "default"); else the type's, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof net.minecraft.client.player.AbstractClientPlayer) return (EntityRenderer<? super T>) playerRenderers.get("default");
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    /** setRenderShadow */
    public void m_114468_(boolean renderShadow) { this.shouldRenderShadow = renderShadow; }

    /** shouldRender: whether the entity has a renderer (no frustum culling is done here). */
    public <E extends Entity> boolean m_114397_(E entity, Frustum frustum, double camX, double camY, double camZ) {
        return m_114382_(entity) != null;
    }

    /** getPackedLightCoords: the light at the entity's block. */
    public <E extends Entity> int m_114394_(E entity, float partialTick) {
        return LevelRenderer.m_109541_(entity.m_9236_(), entity.m_20183_());
    }

    /** render: the entity's renderer, with the pose moved to x, y, z. */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float rotationYaw, float partialTick,
                                             PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        if (renderer == null) return;
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        try {
            renderer.m_7392_(entity, rotationYaw, partialTick, poseStack, buffer, packedLight);
        } finally {
            poseStack.m_85849_();
        }
    }
}
