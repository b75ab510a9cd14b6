// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /** Fired when the client leaves a world or server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
