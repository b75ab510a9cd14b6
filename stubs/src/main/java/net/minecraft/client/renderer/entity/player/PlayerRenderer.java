// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

/** Renders players. Players here have no skin of their own, so each wears the default (Steve) skin. */
public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, EntityModel<AbstractClientPlayer>> {
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/player/wide/steve.png");

    public PlayerRenderer(EntityRendererProvider.Context context, boolean slimModel) {
        super(context, new EntityModel<>() {}, 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) { return STEVE; }
}
