// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.levelgen.structure;

/** A kind of structure (its generation is not modelled). */
public abstract class Structure {
}
