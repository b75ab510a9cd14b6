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

    /** getResource: the file {@code <type dir>/<namespace>/<path>} of the pack, or null when absent. */
    @Nullable
    default IoSupplier<InputStream> m_214146_(PackType type, net.minecraft.resources.ResourceLocation location) { return null; }

    /** listResources: every file of the pack under {@code <type dir>/<namespace>/<path>}, handed to the output. */
    default void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {}

    /** getNamespaces: the namespaces the pack has files in. */
    default java.util.Set<String> m_5698_(PackType type) { return java.util.Set.of(); }

    /** Takes one listed file: its id and how to open it. */
    @FunctionalInterface
    interface ResourceOutput extends java.util.function.BiConsumer<net.minecraft.resources.ResourceLocation, IoSupplier<InputStream>> {}

    @Override
    void close();
}
