/*
 * Sends paint state from the server to clients over a dedicated channel and applies it on the
 * receiving client. init registers the two messages once, then the send helpers pick the
 * recipients (one player, players tracking a chunk, or players tracking an entity) and wrap the
 * data in Update or EntityUpdate. Each message writes its fields to the buffer, is rebuilt by
 * decode on arrival, and its handle queues the client-side apply onto the main thread.
 */
package com.poly.polyjuicyores.core;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.client.EntityPaintClient;
import com.poly.polyjuicyores.client.PlacedPaintClient;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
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
 * Server → client paint synchronization.
 * <ul>
 *   <li>{@link Update} — a batch of placed-block paint changes (tracking chunk /
 *       player), applied to the client mirror.</li>
 *   <li>{@link EntityUpdate} — an entity's paint code (tracking entity / player).</li>
 * </ul>
 * Client effects are reached via {@link DistExecutor} so the handlers load only
 * on the logical client.
 */
public final class PaintNet {

    private static final String VERSION = "1";

    /**
     * A connection is accepted only when the other side reports exactly the VERSION string, for
     * both the client and the server check.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            PolysJuicyOres.id("paint"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    private PaintNet() {
    }

    public static void init() {
        // Registration has to happen before any send, and 0 and 1 are the numbers the receiver
        // uses to pick the decoder.
        CHANNEL.registerMessage(0, Update.class, Update::encode, Update::decode, Update::handle);
        CHANNEL.registerMessage(1, EntityUpdate.class, EntityUpdate::encode, EntityUpdate::decode, EntityUpdate::handle);
    }

    /** Push a batch of paint changes (packed BlockPos → rgb) to one player. */
    public static void sendTo(ServerPlayer player, Map<Long, Integer> changes) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Update(changes));
    }

    public static void sendTracking(ServerLevel level, BlockPos pos, int rgb) {
        // Sends a one-entry batch to every player tracking the chunk that contains pos. The batch
        // is keyed by the packed position, the same key form as the maps given to sendTo.
        CHANNEL.send(PacketDistributor.TRACKING_CHUNK.with(
                        () -> level.m_46745_(pos)),
                new Update(Map.of(pos.m_121878_(), rgb)));
    }

    public static void sendEntity(Entity entity) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                new EntityUpdate(entity.m_19879_(), EntityPaint.codeOf(entity)));
    }

    public static void sendEntityTo(ServerPlayer player, Entity entity) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new EntityUpdate(entity.m_19879_(), EntityPaint.codeOf(entity)));
    }

    public record Update(Map<Long, Integer> changes) {
        void encode(FriendlyByteBuf buf) {
            // Wire layout is the entry count, then an 8-byte position and a 4-byte rgb for each
            // entry. A batch of two changes therefore adds 24 bytes after the count.
            buf.m_130130_(changes.size());
            for (Map.Entry<Long, Integer> e : changes.entrySet()) {
                buf.writeLong(e.getKey());
                buf.writeInt(e.getValue());
            }
        }

        static Update decode(FriendlyByteBuf buf) {
            // The value read here must match the count written by encode, because n decides how
            // many long/int pairs follow.
            int n = buf.m_130242_();
            Map<Long, Integer> map = new HashMap<>();
            for (int i = 0; i < n; i++) {
                map.put(buf.readLong(), buf.readInt());
            }
            return new Update(map);
        }

        void handle(Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // enqueueWork moves the apply off the network thread and onto the main thread.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> PlacedPaintClient.apply(changes)));
            // The packet is marked handled at once, before the queued work has run.
            context.setPacketHandled(true);
        }
    }

    public record EntityUpdate(int id, int code) {
        void encode(FriendlyByteBuf buf) {
            buf.m_130130_(id);
            buf.writeInt(code);
        }

        /**
         * The id is read before the code, in the same order encode writes them.
         */
        static EntityUpdate decode(FriendlyByteBuf buf) {
            return new EntityUpdate(buf.m_130242_(), buf.readInt());
        }

        void handle(Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> EntityPaintClient.apply(id, code)));
            context.setPacketHandled(true);
        }
    }
}
