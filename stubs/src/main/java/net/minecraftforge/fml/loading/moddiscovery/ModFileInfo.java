// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.fml.loading.moddiscovery;

/** What the loader knows of a mod's file. */
public class ModFileInfo {
    private final String modId;
    private final ModFile file;

    public ModFileInfo(String modId, ModFile file) {
        this.modId = modId;
        this.file = file;
    }

    public String modId() { return modId; }

    public ModFile getFile() { return file; }
}
