/*
 * Sends the server's current enable flags to each player at login by reading ServerConfig and
 * putting both values into one DroneHudPacket.
 */
package com.pellarex.superbwarfaredronehud.event

import com.pellarex.superbwarfaredronehud.config.ServerConfig
import com.pellarex.superbwarfaredronehud.network.DroneHudPacket
import com.pellarex.superbwarfaredronehud.network.NetworkHandler
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.network.PacketDistributor

object ServerEventHandler {
    @SubscribeEvent
    fun onPlayerLogin(event: PlayerEvent.PlayerLoggedInEvent) {
        // Returns quietly if the entity is not a ServerPlayer, since only server players can be
        // packet targets.
        val player = event.entity as? ServerPlayer ?: return
        // Targets only this player, and the flags are read at login time, so later config changes
        // are not pushed by this handler.
        NetworkHandler.CHANNEL.send(
            PacketDistributor.PLAYER.with { player },
            DroneHudPacket(ServerConfig.MOD_ENABLED.get(), ServerConfig.SHADER_ENABLED.get())
        )
    }
}
