// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;

/** Which players see which chunks: those within the view distance (10 chunks, square). */
public class ChunkMap {
    private static final int VIEW_DISTANCE = 10;
    private final ServerLevel level;

    public ChunkMap(ServerLevel level) { this.level = level; }

    /** getPlayers(chunk, onlyOnWatchDistanceEdge) */
    public List<ServerPlayer> m_183262_(ChunkPos pos, boolean onlyOnWatchDistanceEdge) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : level.m_6907_()) {
            ChunkPos at = new ChunkPos(p.m_20183_());
            int d = Math.max(Math.abs(at.f_45578_ - pos.f_45578_), Math.abs(at.f_45579_ - pos.f_45579_));
            if (onlyOnWatchDistanceEdge ? d == VIEW_DISTANCE : d <= VIEW_DISTANCE) out.add(p);
        }
        return out;
    }
}
