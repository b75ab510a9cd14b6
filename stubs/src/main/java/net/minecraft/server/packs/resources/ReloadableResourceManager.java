// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * The client's resource manager. Here it reads {@code assets/<namespace>/<path>} from the
 * classpath; every classpath entry that holds the file counts as one pack.
 */
public class ReloadableResourceManager implements ResourceManager {
    /** Pack id given to resources found on the classpath. */
    private static final String PACK_ID = "mod_resources";

    private static String path(ResourceLocation location) {
        return "assets/" + location.m_135827_() + "/" + location.m_135815_();
    }

    private static ClassLoader loader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : ReloadableResourceManager.class.getClassLoader();
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        URL url = loader().getResource(path(location));
        return url == null ? Optional.empty() : Optional.of(new Resource(PACK_ID, url::openStream));
    }

    @Override
    public List<Resource> m_213829_(ResourceLocation location) {
        List<Resource> stack = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader().getResources(path(location)))) {
                stack.add(new Resource(PACK_ID, url::openStream));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // ClassLoader lists the first (winning) entry first; the stack runs bottom to top.
        Collections.reverse(stack);
        return stack;
    }
}
