// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;

public interface ReloadInstance {
    /** done: completes when every listener has reloaded. */
    CompletableFuture<?> m_7237_();
}
