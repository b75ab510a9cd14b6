package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.SyncNet;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server side day state broadcaster for the celestial weapons. Every 10 ticks each dimension with
 * a day cycle is checked, and its day state is sent through {@link SyncNet} only when it changes.
 * Logins, dimension changes and respawns send the current state to that player; a login also
 * sends the server's configs ({@link SyncNet#sendConfig}).
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public final class CelestialDaySync {

    /**
     * The last day state sent for each dimension. A missing entry counts as a change, so the first
     * check always sends. Cleared when the server stops.
     */
    private static final Map<ResourceKey<Level>, Boolean> LAST = new HashMap<>();

    private CelestialDaySync() {}

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        // Checks only when m_46467_ is a multiple of 10.
        if (level.m_46467_() % 10L != 0) return;
        if (!CelestialRules.hasDayCycle(level)) return;

        boolean day = CelestialRules.isDay(level);
        Boolean last = LAST.put(level.m_46472_(), day);
        // The comparison is by value, not identity, because day is a primitive and last is
        // unboxed.
        if (last == null || last != day) {
            SyncNet.sendDay(level, day);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        SyncNet.sendConfig(player);
        sendCurrent(player);
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) sendCurrent(player);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) sendCurrent(player);
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        LAST.clear();
    }

    private static void sendCurrent(ServerPlayer player) {
        // Reads the player's current level, so after a dimension change the new dimension's state
        // is sent. Dimensions without a day cycle send nothing.
        ServerLevel level = player.m_284548_();
        if (!CelestialRules.hasDayCycle(level)) return;
        SyncNet.sendDay(player, CelestialRules.isDay(level));
    }
}
