// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.biome;

/** A biome; the stand-in knows biomes only by their registry key (see Level's biome holder). */
public final class Biome {
}
