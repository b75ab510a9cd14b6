package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.SyncNet;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

/** S21: each dimension's day/night change goes to its players as CelestialDay; joining players get the current state. */
class CelestialDaySyncTest
{
    private static SimpleChannel sync()
    {
        return NetworkRegistry.channels().stream()
                .filter(c -> c.getName().toString().equals("polyjuicyores:sync")).findFirst().orElseThrow();
    }

    /** The CelestialDay messages sent on the sync channel since {@code from}. */
    private static List<SimpleChannel.Sent> since(int from)
    {
        List<SimpleChannel.Sent> sent = sync().sent();
        return sent.subList(from, sent.size()).stream().filter(s -> s.message() instanceof SyncNet.CelestialDay).toList();
    }

    private static void assertSent(SimpleChannel.Sent sent, PacketDistributor<?> to, Object argument, boolean day)
    {
        assertEquals(to, sent.target().distributor());
        assertEquals(argument, sent.target().argument());
        assertEquals(new SyncNet.CelestialDay(day), sent.message());
    }

    @Test
    void dayChangesGoToTheDimensionAndTheStateToJoiningPlayers()
    {
        TestWorld world = TestWorld.server();
        ServerLevel end = new ServerLevel(world.server, Level.f_46430_);
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());

        // The first check of a dimension sends its state; the End has no day cycle and sends nothing.
        int start = sync().sent().size();
        world.tick(10);
        assertEquals(1, since(start).size());
        assertSent(since(start).get(0), PacketDistributor.DIMENSION, Level.f_46428_, true);

        // Nothing more while the state holds; dusk sends night once.
        world.tick(200);
        assertEquals(1, since(start).size());
        world.overworld.m_8615_(11_995);
        world.tick(20);
        assertEquals(2, since(start).size());
        assertSent(since(start).get(1), PacketDistributor.DIMENSION, Level.f_46428_, false);

        // Login, dimension change and respawn send the player's own dimension's state.
        ServerPlayer player = world.player(0, 64, 0);
        ServerPlayer inEnd = new ServerPlayer(world.server, end, UUID.randomUUID());
        int before = sync().sent().size();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(inEnd));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(inEnd));
        assertEquals(3, since(before).size());
        for (SimpleChannel.Sent sent : since(before)) assertSent(sent, PacketDistributor.PLAYER, player, false);

        // A stopped server forgets what it sent: the next check sends again although night goes on.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        before = sync().sent().size();
        world.tick(10);
        assertEquals(1, since(before).size());
        assertSent(since(before).get(0), PacketDistributor.DIMENSION, Level.f_46428_, false);
    }
}
