// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

/** Finds packs and hands each one to the consumer. */
@FunctionalInterface
public interface RepositorySource {
    /** loadPacks */
    void m_7686_(Consumer<Pack> onLoad);
}
