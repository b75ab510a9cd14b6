// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

/** Renders zombies with the zombie texture. */
public class ZombieRenderer extends LivingEntityRenderer<Zombie, EntityModel<Zombie>> {
    private static final ResourceLocation ZOMBIE_LOCATION = new ResourceLocation("textures/entity/zombie/zombie.png");

    public ZombieRenderer(EntityRendererProvider.Context context) {
        super(context, new EntityModel<>() {}, 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(Zombie zombie) { return ZOMBIE_LOCATION; }
}
