// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.util.Unit;

/**
 * A reload of some listeners. Here a {@link ResourceManagerReloadListener} is reloaded on the
 * game executor (the client's main thread), in order, as the game applies it there; other listeners
 * have nothing to prepare and are skipped.
 */
public class SimpleReloadInstance<S> implements ReloadInstance {
    private final CompletableFuture<?> done;

    protected SimpleReloadInstance(CompletableFuture<?> done) {
        this.done = done;
    }

    /** create */
    public static ReloadInstance m_203834_(ResourceManager resourceManager, List<PreparableReloadListener> listeners,
            Executor backgroundExecutor, Executor gameExecutor, CompletableFuture<Unit> waitingFor, boolean profiled) {
        CompletableFuture<?> done = waitingFor.thenRunAsync(() -> {
            for (PreparableReloadListener listener : listeners) {
                if (listener instanceof ResourceManagerReloadListener simple) simple.m_6213_(resourceManager);
            }
        }, gameExecutor);
        return new SimpleReloadInstance<Void>(done);
    }

    @Override
    public CompletableFuture<?> m_7237_() { return done; }
}
