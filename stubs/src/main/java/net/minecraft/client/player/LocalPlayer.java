// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

/** The player this client controls. */
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, UUID uuid) {
        super(level, uuid);
    }
}
