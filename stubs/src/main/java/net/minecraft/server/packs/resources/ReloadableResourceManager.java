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
 * classpath (the game's and the mods' own resources, at the bottom); every classpath entry that holds
 * the file counts as one pack. From the first reload on, the resource packs selected then are read
 * over it, the top pack first.
 */
public class ReloadableResourceManager implements ResourceManager {
    /** Pack id given to resources found on the classpath. */
    private static final String PACK_ID = "mod_resources";

    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    /** registerReloadListener: run on each resource reload, in registration order. */
    public void m_7217_(PreparableReloadListener listener) { listeners.add(listener); }

    /** The listeners a reload runs, in order. */
    public List<PreparableReloadListener> listeners() { return Collections.unmodifiableList(listeners); }

    /** The selected resource packs, bottom first. */
    private volatile List<net.minecraft.server.packs.PackResources> packs = List.of();

    /**
     * createReload: from now on the given packs (bottom first) are read over the classpath; then every
     * registered listener reloads, in order.
     */
    public ReloadInstance m_142463_(java.util.concurrent.Executor backgroundExecutor, java.util.concurrent.Executor gameExecutor,
            java.util.concurrent.CompletableFuture<net.minecraft.util.Unit> waitingFor, List<net.minecraft.server.packs.PackResources> packs) {
        this.packs = List.copyOf(packs);
        return SimpleReloadInstance.m_203834_(this, List.copyOf(listeners), backgroundExecutor, gameExecutor, waitingFor, false);
    }

    private static String path(ResourceLocation location) {
        return "assets/" + location.m_135827_() + "/" + location.m_135815_();
    }

    private static ClassLoader loader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : ReloadableResourceManager.class.getClassLoader();
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        List<net.minecraft.server.packs.PackResources> selected = packs;
        for (int i = selected.size() - 1; i >= 0; i--) {
            net.minecraft.server.packs.PackResources pack = selected.get(i);
            IoSupplier<java.io.InputStream> file = pack.m_214146_(net.minecraft.server.packs.PackType.CLIENT_RESOURCES, location);
            if (file != null) return Optional.of(new Resource(pack.m_5542_(), file));
        }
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
        for (net.minecraft.server.packs.PackResources pack : packs) {
            IoSupplier<java.io.InputStream> file = pack.m_214146_(net.minecraft.server.packs.PackType.CLIENT_RESOURCES, location);
            if (file != null) stack.add(new Resource(pack.m_5542_(), file));
        }
        return stack;
    }

    /**
     * listResources: the top-most resource of every file under {@code <namespace>/<path>} whose id the
     * filter accepts, by id.
     */
    @Override
    public java.util.Map<ResourceLocation, Resource> m_214159_(String path, java.util.function.Predicate<ResourceLocation> filter) {
        java.util.Map<ResourceLocation, Resource> found = new java.util.TreeMap<>();
        try {
            List<URL> roots = Collections.list(loader().getResources("assets"));
            // The first classpath entry wins, so the entries are read last to first.
            Collections.reverse(roots);
            for (URL root : roots) {
                java.nio.file.Path assets = "jar".equals(root.getProtocol())
                        ? jarFileSystem(root.toURI()).getPath("/assets") : java.nio.file.Path.of(root.toURI());
                try (java.util.stream.Stream<java.nio.file.Path> namespaces = java.nio.file.Files.list(assets)) {
                    for (java.nio.file.Path namespace : namespaces.toList()) {
                        java.nio.file.Path dir = namespace.resolve(path);
                        if (!java.nio.file.Files.isDirectory(dir)) continue;
                        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(dir)) {
                            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files.filter(java.nio.file.Files::isRegularFile)::iterator) {
                                ResourceLocation id = ResourceLocation.m_135820_(namespace.getFileName().toString().replace("/", "")
                                        + ":" + namespace.relativize(file).toString().replace('\\', '/'));
                                if (id != null && filter.test(id)) found.put(id, new Resource(PACK_ID, () -> java.nio.file.Files.newInputStream(file)));
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot list the resources under " + path, e);
        }
        for (net.minecraft.server.packs.PackResources pack : packs) {
            for (String namespace : pack.m_5698_(net.minecraft.server.packs.PackType.CLIENT_RESOURCES)) {
                pack.m_8031_(net.minecraft.server.packs.PackType.CLIENT_RESOURCES, namespace, path, (id, file) -> {
                    if (filter.test(id)) found.put(id, new Resource(pack.m_5542_(), file));
                });
            }
        }
        return found;
    }

    private static java.nio.file.FileSystem jarFileSystem(java.net.URI uri) throws IOException {
        try {
            return java.nio.file.FileSystems.getFileSystem(uri);
        } catch (java.nio.file.FileSystemNotFoundException e) {
            return java.nio.file.FileSystems.newFileSystem(uri, java.util.Map.of());
        }
    }
}
