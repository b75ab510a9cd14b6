/*
 * Sends server settings and effect state to clients over its own channel and applies them on the
 * client. init registers three messages. After that, the send helpers choose recipients (one
 * player, everyone tracking an entity plus the entity, or a whole dimension) and build a
 * ConfigSync, FrostCrack or CelestialDay. Each message writes its fields in a fixed order, decode
 * reads them back in that order, and handle queues the client call onto the main thread.
 * sendConfig serializes both configs at send time, so the client gets the values current at that
 * moment.
 */
package com.poly.polyjuicyores.core;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.client.CelestialClient;
import com.poly.polyjuicyores.client.ClientSync;
import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Server → client config + effect synchronization:
 * <ul>
 *   <li>{@link ConfigSync} — the server's general and frost configs as JSON.</li>
 *   <li>{@link FrostCrack} — an entity's freeze-crack level.</li>
 *   <li>{@link CelestialDay} — whether it is day.</li>
 * </ul>
 * Client work is reached via {@link DistExecutor} so the handlers load only on the
 * client.
 */
public final class SyncNet {

    /**
     * The other side must report exactly this string, checked separately for clients and servers.
     * This version is independent of PaintNet's channel version.
     */
    private static final String VERSION = "2";
    /**
     * The same maximum is passed for each JSON string on both write and read, so encoder and
     * decoder enforce one bound of 262,144.
     */
    private static final int MAX_JSON = 262_144;

    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            PolysJuicyOres.id("sync"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    private SyncNet() {
    }

    public static void init() {
        // Discriminators 0 to 2 select the decoder on arrival, and init has to run before any
        // send.
        CHANNEL.registerMessage(0, ConfigSync.class, ConfigSync::encode, ConfigSync::decode, ConfigSync::handle);
        CHANNEL.registerMessage(1, FrostCrack.class, FrostCrack::encode, FrostCrack::decode, FrostCrack::handle);
        CHANNEL.registerMessage(2, CelestialDay.class, CelestialDay::encode, CelestialDay::decode, CelestialDay::handle);
    }

    /** Push the current configs to one client. */
    public static void sendConfig(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new ConfigSync(JuicyConfig.toSyncJson(), FrostConfig.toSyncJson()));
    }

    /** Send an entity's freeze-crack level to everyone tracking it (incl. the entity itself). */
    public static void sendCrack(Entity entity, int crack) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new FrostCrack(entity.m_19879_(), crack));
    }

    /** Send an entity's freeze-crack level to a single viewer. */
    public static void sendCrackTo(ServerPlayer viewer, Entity entity, int crack) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                new FrostCrack(entity.m_19879_(), crack));
    }

    /** Push day/night to everyone in the level's dimension. */
    public static void sendDay(ServerLevel level, boolean day) {
        // Recipients are found through the level's dimension key, so every player in that
        // dimension receives it, unlike the single-player overload below.
        CHANNEL.send(PacketDistributor.DIMENSION.with(level::m_46472_), new CelestialDay(day));
    }

    /** Push day/night to one client. */
    public static void sendDay(ServerPlayer player, boolean day) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CelestialDay(day));
    }

    public record ConfigSync(String general, String frost) {
        void encode(FriendlyByteBuf buf) {
            // general is written first and frost second, and decode reads them back into the same
            // fields in that order.
            buf.m_130072_(general, MAX_JSON);
            buf.m_130072_(frost, MAX_JSON);
        }

        static ConfigSync decode(FriendlyByteBuf buf) {
            return new ConfigSync(buf.m_130136_(MAX_JSON), buf.m_130136_(MAX_JSON));
        }

        void handle(Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // enqueueWork moves the config apply off the network thread onto the main thread.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientSync.apply(general, frost)));
            context.setPacketHandled(true);
        }
    }

    public record FrostCrack(int entityId, int crack) {
        void encode(FriendlyByteBuf buf) {
            buf.m_130130_(entityId);
            // The entity id goes out before crack, and decode's two matching reads follow that
            // same order.
            buf.m_130130_(crack);
        }

        static FrostCrack decode(FriendlyByteBuf buf) {
            return new FrostCrack(buf.m_130242_(), buf.m_130242_());
        }

        void handle(Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientSync.setCrack(entityId, crack)));
            context.setPacketHandled(true);
        }
    }

    public record CelestialDay(boolean day) {
        void encode(FriendlyByteBuf buf) {
            buf.writeBoolean(day);
        }

        static CelestialDay decode(FriendlyByteBuf buf) {
            return new CelestialDay(buf.readBoolean());
        }

        void handle(Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> CelestialClient.setDay(day)));
            // The packet is marked handled immediately, whether or not the queued client work has
            // run yet.
            context.setPacketHandled(true);
        }
    }
}
