// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.Path;

/** A mod's file: a jar or, in development, a classes folder. */
public class ModFile {
    private final Path root;

    public ModFile(Path root) {
        this.root = root;
    }

    /** The path of a resource inside the mod file, e.g. findResource("resourcepacks", "x"). */
    public Path findResource(String... pathName) {
        Path p = root;
        for (String part : pathName) p = p.resolve(part);
        return p;
    }
}
