package com.pellarex.superbwarfaredronehud.network

import com.pellarex.superbwarfaredronehud.superbwarfaredronehud

import java.util.Optional

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.simple.SimpleChannel

/**
 * The mod's one channel. Clients and servers without the mod are still accepted, so a vanilla
 * client can join a server that has it, and the mod's client can join one that does not.
 */
object NetworkHandler {
    private const val PROTOCOL_VERSION = "1"

    @JvmField
    val CHANNEL: SimpleChannel = NetworkRegistry.newSimpleChannel(
        ResourceLocation(superbwarfaredronehud.MODID, "main"),
        { PROTOCOL_VERSION },
        NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION),
        NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION)
    )

    fun register() {
        CHANNEL.registerMessage(
            0,
            DroneHudPacket::class.java,
            DroneHudPacket::encode,
            DroneHudPacket.Companion::decode,
            DroneHudPacket.Companion::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
    }
}
