// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;

/** Tells the client a block's crack overlay stage (0-9; anything else clears it) for a breaker id. */
public class ClientboundBlockDestructionPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final BlockPos pos;
    private final int progress;

    public ClientboundBlockDestructionPacket(int id, BlockPos pos, int progress) {
        this.id = id;
        this.pos = pos;
        this.progress = progress;
    }

    /** getId */
    public int m_131690_() { return id; }
    /** getPos */
    public BlockPos m_131693_() { return pos; }
    /** getProgress */
    public int m_131694_() { return progress; }
}
