// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** The side this game runs as; the loader sets it at start. */
public class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
}
