// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;

/** Network events; Context is what a message handler gets. */
public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    /**
     * The receiving side of one message (the client: messages go server to client here). Enqueued work runs on
     * the client's main thread, {@link Minecraft#execute}; with no client, at once.
     */
    public static class Context {
        private boolean packetHandled;

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            Runnable task = () -> {
                work.run();
                done.complete(null);
            };
            if (Minecraft.m_91087_() != null) Minecraft.m_91087_().execute(task);
            else task.run();
            return done;
        }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }

        public boolean getPacketHandled() { return packetHandled; }
    }
}
