// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * The packs the sources offer and the ones selected, bottom first. {@link #m_10506_} asks every source
 * again; the selection keeps the packs still offered and takes in every required one (at the top or the
 * bottom, as the pack asks).
 */
public class PackRepository {
    private final List<RepositorySource> sources = new ArrayList<>();
    private Map<String, Pack> available = Map.of();
    private List<Pack> selected = List.of();

    public PackRepository(RepositorySource... sources) {
        this.sources.addAll(List.of(sources));
    }

    /** Forge: addPackFinder */
    public synchronized void addPackFinder(RepositorySource source) { sources.add(source); }

    /** reload */
    public void m_10506_() {
        Map<String, Pack> found = new LinkedHashMap<>();
        for (RepositorySource source : sources) source.m_7686_(pack -> found.putIfAbsent(pack.m_10446_(), pack));
        available = found;
        List<Pack> kept = new ArrayList<>();
        for (Pack pack : selected) if (found.get(pack.m_10446_()) != null) kept.add(found.get(pack.m_10446_()));
        for (Pack pack : found.values()) {
            if (!pack.m_10449_() || kept.contains(pack)) continue;
            if (pack.m_10451_() == Pack.Position.TOP) kept.add(pack);
            else kept.add(0, pack);
        }
        selected = List.copyOf(kept);
    }

    /** getAvailableIds */
    public Collection<String> m_10514_() { return available.keySet(); }

    /** getPack */
    @Nullable
    public Pack m_10507_(String id) { return available.get(id); }

    /** getSelectedIds, bottom first */
    public Collection<String> m_10523_() { return selected.stream().map(Pack::m_10446_).toList(); }

    /** openAllSelected: the selected packs opened, bottom first. */
    public List<net.minecraft.server.packs.PackResources> m_10525_() { return selected.stream().map(Pack::m_10445_).toList(); }
}
