// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs;

import java.io.InputStream;

import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.Nullable;

public interface PackResources extends AutoCloseable {
    /** getRootResource: a file at the pack's root (e.g. pack.mcmeta), or null when absent. */
    @Nullable
    IoSupplier<InputStream> m_8017_(String... path);

    /** packId */
    String m_5542_();

    @Override
    void close();
}
