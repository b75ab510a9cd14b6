package com.poly.polyjuicyores;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLauncher;

/**
 * A world on the stand-in host for the tests: the mod is started once per test JVM (each test class
 * runs in its own), then a server with its overworld is made to play in.
 */
public final class TestWorld
{
    private static StandInLauncher.Started started;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel overworld = new ServerLevel(server, Level.f_46428_);

    /**
     * Starts the mod as a dedicated server (or as a client with its integrated server) in a fresh
     * game dir, unless this JVM already started it.
     */
    public static synchronized StandInLauncher.Started start(Dist dist)
    {
        if (started == null) {
            try {
                started = StandInLauncher.start(Files.createTempDirectory("polyjuicyores-test"), dist);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return started;
    }

    /** The mod's config dir of this JVM's start. */
    public static Path configDir()
    {
        return started.gameDir().resolve("config");
    }

    /** Starts the mod as a dedicated server and makes a new world. */
    public static TestWorld server()
    {
        start(Dist.DEDICATED_SERVER);
        return new TestWorld();
    }

    /**
     * Starts the mod as a client (with its integrated server), makes a new world and the client's view of
     * it: a Minecraft with its own level and local player.
     */
    public static TestWorld client()
    {
        start(Dist.CLIENT);
        return new TestWorld();
    }

    /** The client: its level and local player are set up on first use. */
    public Minecraft minecraft()
    {
        Minecraft mc = Minecraft.m_91087_() != null ? Minecraft.m_91087_() : new Minecraft();
        if (mc.f_91073_ == null) {
            mc.f_91073_ = new ClientLevel(Level.f_46428_);
            mc.f_91074_ = mc.player = new LocalPlayer(mc.f_91073_, UUID.randomUUID());
            mc.f_91073_.m_7967_(mc.f_91074_);
        }
        return mc;
    }

    /** A player standing in the overworld at the given position. */
    public ServerPlayer player(double x, double y, double z)
    {
        ServerPlayer player = new ServerPlayer(server, overworld, UUID.randomUUID());
        player.m_6034_(x, y, z);
        overworld.m_7967_(player);
        return player;
    }

    /** Runs whole server ticks. */
    public void tick(int ticks)
    {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
