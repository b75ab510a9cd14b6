// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** A system message for the client: a chat line, or with overlay the text above the hotbar. */
public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet<ClientGamePacketListener> {
}
