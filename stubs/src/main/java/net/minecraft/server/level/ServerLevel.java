// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.level;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.network.protocol.game.ClientboundBlockDestructionPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A server-side level of a MinecraftServer; {@link #tick()} advances time and runs due block ticks. */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
        server.addLevel(this);
    }

    /**
     * One level tick: game time and (with a day cycle) day time advance, the due block ticks run, then each
     * entity ticks (a player between the Forge PlayerTickEvent's START and END).
     */
    public void tick() {
        gameTime++;
        if (!m_6042_().m_63967_()) dayTime++;
        List<ScheduledTick> due = new ArrayList<>();
        for (ScheduledTick t : scheduledTicks) if (t.triggerTick() <= gameTime) due.add(t);
        scheduledTicks.removeAll(due);
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos());
            if (state.m_60713_(t.block())) t.block().m_213897_(state, this, t.pos(), f_46441_);
        }
        for (Entity e : liveEntities()) {
            if (e.m_213877_()) continue;
            if (e instanceof ServerPlayer player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            } else {
                e.m_8119_();
            }
        }
    }

    /** getServer */
    public MinecraftServer m_7654_() { return server; }

    @Override
    public RegistryAccess m_9598_() { return server.m_206579_(); }

    /** getChunkSource */
    public ServerChunkCache m_7726_() { return chunkSource; }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** structureManager */
    public StructureManager m_215010_() { return structureManager; }

    /** getRecipeManager */
    public RecipeManager m_7465_() { return server.m_129894_(); }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() { return liveEntities(); }

    /** getEntity(uuid), or null */
    public Entity m_8791_(java.util.UUID uuid) {
        for (Entity e : liveEntities()) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    /** players */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /**
     * sendParticles: particles are drawn by clients; returns how many players (within 32 blocks) would be
     * sent them, as vanilla does.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                    double xDist, double yDist, double zDist, double speed) {
        int sent = 0;
        for (ServerPlayer p : m_6907_()) if (p.m_20275_(x, y, z) <= 32 * 32) sent++;
        return sent;
    }

    /** playSound: sent to the players in hearing range (16 blocks, more above volume 1) but the excepted one. */
    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = volume > 1.0F ? 16.0 * volume : 16.0;
        for (ServerPlayer p : m_6907_())
            if (p != except && p.m_20275_(x, y, z) < range * range)
                p.f_8906_.m_9829_(new ClientboundSoundPacket(sound, source, x, y, z, volume, pitch));
    }

    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** destroyBlockProgress: sent to the players within 32 blocks, but not to the breaker itself. */
    @Override
    public void m_6801_(int breakerId, BlockPos pos, int progress) {
        for (ServerPlayer p : m_6907_())
            if (p.m_19879_() != breakerId && p.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) < 1024.0)
                p.f_8906_.m_9829_(new ClientboundBlockDestructionPacket(breakerId, pos, progress));
    }
}
