// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** getResource: the top-most resource at this location, if any. */
    Optional<Resource> m_213713_(ResourceLocation location);

    /** getResourceStack: every resource at this location, bottom pack first. */
    List<Resource> m_213829_(ResourceLocation location);

    /** listResources: the top-most resource of each file under {@code <namespace>/<path>} the filter accepts, by id. */
    default java.util.Map<ResourceLocation, Resource> m_214159_(String path, java.util.function.Predicate<ResourceLocation> filter) {
        return java.util.Map.of();
    }

    /** open: the top-most resource's stream; FileNotFoundException when there is none. */
    default InputStream m_215595_(ResourceLocation location) throws IOException {
        Optional<Resource> resource = m_213713_(location);
        if (resource.isEmpty()) throw new FileNotFoundException(location.toString());
        return resource.get().m_215507_();
    }
}
