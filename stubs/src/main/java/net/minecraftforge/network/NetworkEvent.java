// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

/** Network events; Context is what a message handler gets. */
public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    /** The receiving side of one message. Enqueued work runs on the receiver's main thread (here: at once). */
    public static class Context {
        private boolean packetHandled;

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }

        public boolean getPacketHandled() { return packetHandled; }
    }
}
