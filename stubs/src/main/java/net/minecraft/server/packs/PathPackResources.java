// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.Nullable;

/** A pack read from a directory. */
public class PathPackResources implements PackResources {
    private final String name;
    private final Path root;
    private final boolean isBuiltin;

    public PathPackResources(String name, Path root, boolean isBuiltin) {
        this.name = name;
        this.root = root;
        this.isBuiltin = isBuiltin;
    }

    @Override
    @Nullable
    public IoSupplier<InputStream> m_8017_(String... path) {
        if (root == null) return null;
        Path file = root;
        for (String part : path) file = file.resolve(part);
        Path found = file;
        return Files.isRegularFile(found) ? () -> Files.newInputStream(found) : null;
    }

    @Override
    public String m_5542_() { return name; }

    @Override
    @Nullable
    public IoSupplier<InputStream> m_214146_(PackType type, net.minecraft.resources.ResourceLocation location) {
        return m_8017_(type.m_10305_(), location.m_135827_(), location.m_135815_());
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
        if (root == null) return;
        Path base = root.resolve(type.m_10305_()).resolve(namespace);
        Path dir = base.resolve(path);
        if (!Files.isDirectory(dir)) return;
        try (java.util.stream.Stream<Path> files = Files.walk(dir)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                // A file whose name is not a valid id is left out, as the game skips it.
                net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.m_135820_(
                        namespace + ":" + base.relativize(file).toString().replace('\\', '/'));
                if (id != null) output.accept(id, () -> Files.newInputStream(file));
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public java.util.Set<String> m_5698_(PackType type) {
        java.util.Set<String> namespaces = new java.util.TreeSet<>();
        Path dir = root == null ? null : root.resolve(type.m_10305_());
        if (dir == null || !Files.isDirectory(dir)) return namespaces;
        try (java.util.stream.Stream<Path> entries = Files.list(dir)) {
            // Every subdirectory name is added as a namespace in this stub, unlike the game, which
            // adds only names that are valid namespaces and logs a warning for any other.
            entries.filter(Files::isDirectory).forEach(p -> namespaces.add(p.getFileName().toString()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return namespaces;
    }

    @Override
    public void close() {
    }
}
