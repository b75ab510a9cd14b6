// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.network;

/** A network connection; in this one-process host it carries nothing. */
public class Connection {
}
