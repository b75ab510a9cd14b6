// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

/** The loaded mods. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModFileInfo> files = new ConcurrentHashMap<>();

    public static ModList get() { return INSTANCE; }

    public void add(ModFileInfo info) { files.put(info.modId(), info); }

    public ModFileInfo getModFileById(String modId) { return files.get(modId); }

    public boolean isLoaded(String modId) { return files.containsKey(modId); }

    public List<String> ids() { return files.keySet().stream().sorted().toList(); }
}
