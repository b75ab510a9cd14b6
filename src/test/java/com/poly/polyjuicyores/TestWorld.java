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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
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
            mc.f_91061_.m_107342_(mc.f_91073_);
        }
        return mc;
    }

    /** Waits until the game's background work (Util's background executor, e.g. a food-colour pass) has finished. */
    public static void awaitBackground()
    {
        var pool = (java.util.concurrent.ThreadPoolExecutor) net.minecraft.Util.m_183991_();
        long deadline = System.currentTimeMillis() + 60_000;
        try {
            // Idle twice in a row: a task that starts another (a pass asking for a rerun) is caught between.
            for (int idle = 0; idle < 2 && System.currentTimeMillis() < deadline; Thread.sleep(20)) {
                idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? idle + 1 : 0;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A resource pack put in the game dir's resourcepacks folder, holding the given files (path in the pack, such as
     * "assets/minecraft/textures/item/apple.png", to bytes): the client's pack list offers it, selected on top; the
     * next resource reload reads it.
     */
    public static void resourcePack(String name, java.util.Map<String, byte[]> files)
    {
        Path root = started.gameDir().resolve("resourcepacks").resolve(name);
        try {
            Files.createDirectories(root);
            Files.writeString(root.resolve("pack.mcmeta"), "{\"pack\":{\"description\":\"" + name + "\",\"pack_format\":15}}");
            for (var file : files.entrySet()) {
                Files.createDirectories(root.resolve(file.getKey()).getParent());
                Files.write(root.resolve(file.getKey()), file.getValue());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        var pack = net.minecraft.server.packs.repository.Pack.m_245429_("file/" + name, net.minecraft.network.chat.Component.m_237113_(name),
                true, id -> new net.minecraft.server.packs.PathPackResources(id, root, false), net.minecraft.server.packs.PackType.CLIENT_RESOURCES,
                net.minecraft.server.packs.repository.Pack.Position.TOP, net.minecraft.server.packs.repository.PackSource.f_10528_);
        Minecraft.m_91087_().m_91099_().addPackFinder(found -> found.accept(pack));
    }

    /** A player standing in the overworld at the given position. */
    public ServerPlayer player(double x, double y, double z)
    {
        ServerPlayer player = new ServerPlayer(server, overworld, UUID.randomUUID());
        player.m_6034_(x, y, z);
        overworld.m_7967_(player);
        return player;
    }

    /** A new entity of the type, placed in the overworld at the given position. */
    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z)
    {
        T entity = type.m_20615_(overworld);
        entity.m_6034_(x, y, z);
        overworld.m_7967_(entity);
        return entity;
    }

    /** Runs whole server ticks. */
    public void tick(int ticks)
    {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** A player's right click with the item in a hand, run by the player's game mode as the game does. */
    public static net.minecraft.world.InteractionResult useItem(ServerPlayer player, net.minecraft.world.InteractionHand hand)
    {
        return player.f_8941_.useItem(hand);
    }

    /** A player's right click on a block face, run by the player's game mode as the game does. */
    public static net.minecraft.world.InteractionResult useItemOn(ServerPlayer player, net.minecraft.world.InteractionHand hand,
            net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face)
    {
        return player.f_8941_.useItemOn(hand, pos, face);
    }
}
