// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel of indexed messages. Sending encodes the message into a FriendlyByteBuf, and the receiving side
 * (the client, in this one-process host) decodes it and runs the message's handler.
 */
public class SimpleChannel {
    /** One registered message type. */
    public record MessageType<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    /** One message as it went out: where to, and the message the receiver decoded. */
    public record Sent(PacketDistributor.PacketTarget target, Object message) {
    }

    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, MessageType<?>> byIndex = new TreeMap<>();
    private final List<Sent> sent = new CopyOnWriteArrayList<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Message index " + index + " already used on " + name);
        byIndex.put(index, new MessageType<>(index, messageType, encoder, decoder, messageConsumer));
    }

    /** Sends a message: encoded, then decoded and handled on the receiving side. */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        MessageType<M> type = (MessageType<M>) byIndex.values().stream()
                .filter(t -> t.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(type.index());
        type.encoder().accept(message, buf);
        int index = buf.m_130242_();
        MessageType<M> received = (MessageType<M>) byIndex.get(index);
        M decoded = received.decoder().apply(buf);
        sent.add(new Sent(target, decoded));
        NetworkEvent.Context context = new NetworkEvent.Context();
        received.handler().accept(decoded, () -> context);
    }

    /** Whether a remote end reporting this version is accepted by the client and by the server. */
    public boolean accepts(String remoteVersion) {
        return clientAcceptedVersions.test(remoteVersion) && serverAcceptedVersions.test(remoteVersion);
    }

    public ResourceLocation getName() { return name; }

    public String getVersion() { return version; }

    public List<MessageType<?>> messageTypes() { return new ArrayList<>(byIndex.values()); }

    /** The messages sent so far on this channel, oldest first. */
    public List<Sent> sent() { return sent; }
}
