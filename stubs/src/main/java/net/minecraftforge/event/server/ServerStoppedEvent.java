// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.event.server;

/** Fired after the server has stopped. */
public class ServerStoppedEvent extends ServerLifecycleEvent {
}
