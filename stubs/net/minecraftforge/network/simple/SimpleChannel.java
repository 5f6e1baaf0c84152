// Stand-in for Forge's SimpleChannel: a message sent is encoded to bytes, then decoded and handled as the
// receiving side would, in the direction its target goes.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer,
                              Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, Predicate<String> clientAcceptedVersions,
                         Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    /** Stand-in for the login handshake: does a client accept this server version (ABSENT: no such channel)? */
    public boolean clientAccepts(String serverVersion) {
        return clientAcceptedVersions.test(serverVersion);
    }

    /** Stand-in for the login handshake: does a server accept this client version (ABSENT: no such channel)? */
    public boolean serverAccepts(String clientVersion) {
        return serverAcceptedVersions.test(clientVersion);
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> consumer,
                                    Optional<NetworkDirection> direction) {
        if (messages.stream().anyMatch(message -> message.index() == index)) {
            throw new IllegalArgumentException(name + ": message index " + index + " is taken");
        }
        messages.add(new Message<>(index, type, encoder, decoder, consumer, direction));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> sent = (Message<M>) messages.stream().filter(m -> m.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(name + ": unregistered " + message.getClass()));
        ByteBuf out = Unpooled.buffer();
        out.writeByte(sent.index());
        sent.encoder().accept(message, new FriendlyByteBuf(out));
        // Forge's SimpleChannel sends the packet over the receiver's connection. Here the message
        // is instead decoded and handled on the calling thread before send returns, and the
        // target's receiver is ignored.
        receive(ByteBufUtil.getBytes(out), target.direction());
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(byte[] bytes, NetworkDirection direction) {
        ByteBuf in = Unpooled.wrappedBuffer(bytes);
        int index = in.readByte();
        Message<M> message = (Message<M>) messages.stream().filter(m -> m.index() == index).findFirst().orElseThrow();
        if (message.direction().map(expected -> expected != direction).orElse(false)) {
            throw new IllegalStateException(name + ": message " + index + " cannot go " + direction);
        }
        NetworkEvent.Context context = new NetworkEvent.Context();
        message.consumer().accept(message.decoder().apply(new FriendlyByteBuf(in)), () -> context);
    }
}
