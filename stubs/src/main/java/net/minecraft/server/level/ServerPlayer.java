// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.level;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player on the server: its server, network handler, advancements and respawn point. */
public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection: the packets sent to this player */
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    /** gameMode: runs the player's right clicks */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    @Nullable private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.f_8924_ = server;
        this.advancements = new PlayerAdvancements();
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    /** getAdvancements */
    public PlayerAdvancements m_8960_() { return advancements; }

    /** drop: also adds the item entity to the world. */
    @Override
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = super.m_36176_(stack, includeThrowerName);
        // Forge (onPlayerTossEvent): ItemTossEvent before the item joins; canceled, nothing is dropped
        if (item != null && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.item.ItemTossEvent(item, this))) return null;
        if (item != null) m_9236_().m_7967_(item);
        return item;
    }

    /** setRespawnPosition: a null position clears it. */
    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (pos == null) {
            respawnDimension = Level.f_46428_;
            respawnPosition = null;
        } else {
            respawnDimension = dimension;
            respawnPosition = pos;
        }
    }

    /** getRespawnPosition */
    @Nullable public BlockPos m_8961_() { return respawnPosition; }
    /** getRespawnDimension */
    public ResourceKey<Level> m_8963_() { return respawnDimension; }

    /** sendSystemMessage: sent to the client as a chat line. */
    @Override
    public void m_213846_(Component message) { f_8906_.m_9829_(new ClientboundSystemChatPacket(message, false)); }

    /** displayClientMessage: sent to the client, above the hotbar when actionBar is set. */
    @Override
    public void m_5661_(Component message, boolean actionBar) { f_8906_.m_9829_(new ClientboundSystemChatPacket(message, actionBar)); }
}
