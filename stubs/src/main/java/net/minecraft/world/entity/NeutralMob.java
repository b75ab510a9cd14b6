// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity;

/** Marks mobs that attack only when provoked. */
public interface NeutralMob {
}
