// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

/** Holds the Forge bus, on which the game's events are posted. */
public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus("forge");
}
