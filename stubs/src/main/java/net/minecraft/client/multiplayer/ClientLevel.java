// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The client's copy of the level the player is in. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(true, dimension);
    }

    /** setGameTime: the time the server sends (ClientboundSetTimePacket). */
    public void m_104637_(long time) { this.gameTime = time; }

    /** entitiesForRendering: every entity in the level. */
    public Iterable<Entity> m_104735_() {
        return liveEntities();
    }

    /** players */
    @Override
    public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Entity entity : liveEntities()) {
            if (entity instanceof AbstractClientPlayer player) players.add(player);
        }
        return players;
    }

    /** tickEntities: every entity ticks; a player between the Forge PlayerTickEvent's START and END. */
    public void m_104804_() {
        for (Entity entity : liveEntities()) {
            if (entity.m_213877_()) continue;
            if (entity instanceof net.minecraft.world.entity.player.Player player) {
                net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, player));
                player.m_8119_();
                net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, player));
            } else {
                entity.m_8119_();
            }
        }
    }

    /** tick: game time and (with a day cycle) day time advance. */
    public void m_104726_(java.util.function.BooleanSupplier hasTimeLeft) {
        gameTime++;
        if (!m_6042_().m_63967_()) dayTime++;
    }

    /** addParticle: handed to the client's particle engine (its provider for the type makes the particle). */
    @Override
    public void m_7106_(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc != null && mc.f_91073_ == this) mc.f_91061_.m_107370_(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /**
     * levelEvent: kept as on any level; on the client's level a block's break (2001, data = the state's id) also
     * shows its particles, as the level renderer hands it to the particle engine (destroy).
     */
    @Override
    public void m_5898_(net.minecraft.world.entity.player.Player except, int type, net.minecraft.core.BlockPos pos, int data) {
        super.m_5898_(except, type, pos, data);
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (type == 2001 && mc != null && mc.f_91073_ == this) {
            mc.f_91061_.m_107355_(pos, net.minecraft.world.level.block.Block.m_49803_(data));
        }
    }

    /** setSectionDirtyWithNeighbors: no chunk sections are compiled here, so there is nothing to redo. */
    public void m_104793_(int sectionX, int sectionY, int sectionZ) {
    }
}
