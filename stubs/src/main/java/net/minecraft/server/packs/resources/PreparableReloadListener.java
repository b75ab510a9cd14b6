// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs.resources;

/** Something reloaded with the resources. Only {@link ResourceManagerReloadListener} is run here. */
public interface PreparableReloadListener {
}
