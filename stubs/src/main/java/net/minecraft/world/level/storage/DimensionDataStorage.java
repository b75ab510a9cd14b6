// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** A level's saved data by name (kept in memory; there is no save folder). */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    /** computeIfAbsent(load, create, name) */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> create.get());
    }

    /** get(load, name), or null */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) { return (T) cache.get(name); }

    /** set */
    public void m_164855_(String name, SavedData data) { cache.put(name, data); }
}
