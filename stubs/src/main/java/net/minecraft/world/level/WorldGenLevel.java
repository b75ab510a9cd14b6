// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level;

public interface WorldGenLevel extends LevelAccessor {
}
