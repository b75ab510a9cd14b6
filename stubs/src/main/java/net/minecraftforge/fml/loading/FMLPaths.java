// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** The game's folders: the game dir and, below it, config and mods. */
public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config"), MODSDIR("mods");

    private final String relative;
    private Path path;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Sets every folder below the given game dir. */
    public static void loadAbsolutePaths(Path gameDir) {
        for (FMLPaths p : values()) {
            p.path = gameDir.resolve(p.relative).toAbsolutePath().normalize();
        }
    }

    public Path get() {
        if (path == null) loadAbsolutePaths(Path.of("run"));
        return path;
    }
}
