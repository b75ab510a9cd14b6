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
    public void close() {
    }
}
