// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs.resources;

import java.io.IOException;

/** Opens a resource's data on demand. */
@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
