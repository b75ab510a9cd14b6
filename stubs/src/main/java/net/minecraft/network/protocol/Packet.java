// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.network.protocol;

/** A game packet for a listener type. */
public interface Packet<T> {
}
