// Stand-in for Forge (host), not the real class.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A packet channel. Server and client share the stand-in's JVM, so sending a packet writes it to a
 * buffer, reads a new one back and runs its handler as the receiving side would.
 */
public class SimpleChannel {
    private record MessageType<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                  BiConsumer<M, Supplier<NetworkEvent.Context>> handler, NetworkDirection direction) {
    }

    /** Host: the server-side player of the stand-in's one client, the sender of packets to the server. */
    public static ServerPlayer clientPlayer;

    private final ResourceLocation name;
    private final Map<Class<?>, MessageType<?>> byClass = new HashMap<>();
    private final Map<Integer, MessageType<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /** A message that may travel either way. */
    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        add(messageType, new MessageType<>(index, encoder, decoder, messageConsumer, null));
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    private void add(Class<?> type, MessageType<?> message) {
        if (byIndex.containsKey(message.index())) {
            throw new IllegalArgumentException("Channel " + name + " already has a message with index " + message.index());
        }
        byClass.put(type, message);
        byIndex.put(message.index(), message);
    }

    public void sendToServer(Object message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, "server");
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, target.toString());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, String target) {
        MessageType<M> type = (MessageType<M>) byClass.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        if (type.direction() != null && type.direction() != direction) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " cannot be sent " + direction);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(type.index());
        type.encoder().accept(message, buf);
        // Prints every packet and its target description to standard output, which Forge does not
        // do; the target only labels the line and does not limit who receives it.
        System.out.println("packet " + message.getClass().getSimpleName() + " -> " + target);

        MessageType<M> received = (MessageType<M>) byIndex.get((int) buf.readUnsignedByte());
        M decoded = received.decoder().apply(buf);
        ServerPlayer sender = direction == NetworkDirection.PLAY_TO_SERVER ? clientPlayer : null;
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        // The decoded copy is handled at once on the sending thread, and its queued work runs
        // right after, all before send returns; Forge instead passes the bytes over the connection
        // and handles them later on the receiving side.
        received.handler().accept(decoded, () -> context);
        context.runEnqueuedWork();
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** A handler run on the main thread; the packet then counts as handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            channel.add(type, new MessageType<>(id, encoder, decoder, consumer, direction));
        }
    }
}
