// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Pair;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

/**
 * Renders boats (or chest boats). Boats here have no wood type, so every boat wears the oak texture.
 * Rendering draws the model (one quad) into the buffer of the model's texture, in white at the given light.
 */
public class BoatRenderer extends EntityRenderer<Boat> {
    private final Pair<ResourceLocation, ListModel<Boat>> boatResource;

    public BoatRenderer(EntityRendererProvider.Context context, boolean chestBoat) {
        super(context);
        ResourceLocation texture = new ResourceLocation("minecraft", "textures/entity/" + (chestBoat ? "chest_boat" : "boat") + "/oak.png");
        this.boatResource = Pair.of(texture, new ListModel<Boat>() {});
    }

    /** Forge's hook: the texture and model a boat is drawn with. */
    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) { return boatResource; }

    @Override
    public ResourceLocation m_5478_(Boat boat) { return getModelWithLocation(boat).getFirst(); }

    @Override
    public void m_7392_(Boat boat, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Pair<ResourceLocation, ListModel<Boat>> model = getModelWithLocation(boat);
        model.getSecond().m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(model.getFirst())), packedLight,
                net.minecraft.client.renderer.texture.OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        super.m_7392_(boat, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
