// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.api.distmarker;

/** Which side the game runs as: the client (with an integrated server) or a dedicated server. */
public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
