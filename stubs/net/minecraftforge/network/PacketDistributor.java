// Stand-in for Forge's PacketDistributor: the one distributor the mod uses, to a single player's client.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    private final NetworkDirection direction;

    private PacketDistributor(NetworkDirection direction) {
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, input.get());
    }

    /** The stand-in has one client, so the receiver only names who it is sent to. */
    public record PacketTarget(NetworkDirection direction, Object receiver) {
    }
}
