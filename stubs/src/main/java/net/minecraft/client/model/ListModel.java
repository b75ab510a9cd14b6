// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.model;

public abstract class ListModel<E extends net.minecraft.world.entity.Entity> extends EntityModel<E> {
}
