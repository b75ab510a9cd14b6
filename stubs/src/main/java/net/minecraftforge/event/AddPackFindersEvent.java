// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.eventbus.api.Event;

/** Fired once per pack type at start-up; the sources added are kept in order. */
public class AddPackFindersEvent extends Event {
    private final PackType packType;
    private final List<RepositorySource> sources = new ArrayList<>();

    public AddPackFindersEvent(PackType packType) { this.packType = packType; }

    public void addRepositorySource(RepositorySource source) { sources.add(source); }

    public PackType getPackType() { return packType; }

    /** The sources added by listeners. */
    public List<RepositorySource> getRepositorySources() { return sources; }
}
