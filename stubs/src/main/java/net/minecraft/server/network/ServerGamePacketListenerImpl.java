// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.protocol.Packet;

/** A player's connection on the server; the packets sent to it are kept in order. */
public class ServerGamePacketListenerImpl {
    private final List<Packet<?>> sent = new CopyOnWriteArrayList<>();

    /** send */
    public void m_9829_(Packet<?> packet) { sent.add(packet); }

    public List<Packet<?>> sent() { return sent; }
}
