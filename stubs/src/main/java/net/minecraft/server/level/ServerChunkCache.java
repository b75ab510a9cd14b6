// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** A server level's chunk source; the stand-in keeps every chunk loaded, so it only offers the chunk map. */
public class ServerChunkCache {
    /** chunkMap */
    public final ChunkMap f_8325_;

    public ServerChunkCache(ServerLevel level) { this.f_8325_ = new ChunkMap(level); }

    /** broadcastAndSend: packets go to clients, and there are none in the stand-in. */
    public void m_8445_(Entity entity, Packet<?> packet) {}
}
