/*
 * Carries the server's two switches to the client. encode writes modEnabled and then
 * shaderEnabled, decode reads them back in the same order, and handle stores them in
 * FPVEffectsHandler for the client to read.
 */
package com.pellarex.superbwarfaredronehud.network

import com.pellarex.superbwarfaredronehud.client.handler.FPVEffectsHandler

import java.util.function.Supplier

import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.fml.DistExecutor
import net.minecraftforge.network.NetworkEvent

/** Server to client: the server config's mod_enabled and shader_enabled switches. */
class DroneHudPacket(val modEnabled: Boolean, val shaderEnabled: Boolean) {

    fun encode(buf: FriendlyByteBuf) {
        buf.writeBoolean(modEnabled)
        buf.writeBoolean(shaderEnabled)
    }

    companion object {
        @JvmStatic
        fun decode(buf: FriendlyByteBuf) = DroneHudPacket(buf.readBoolean(), buf.readBoolean())

        @JvmStatic
        fun handle(packet: DroneHudPacket, context: Supplier<NetworkEvent.Context>) {
            val ctx = context.get()
            // Forge calls the handler off the main game thread, so the fields are set in work
            // queued for the main thread.
            ctx.enqueueWork {
                // FPVEffectsHandler is client-only, so it is reached only on the client.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT) {
                    Runnable {
                        FPVEffectsHandler.serverModEnabled = packet.modEnabled
                        FPVEffectsHandler.serverShaderEnabled = packet.shaderEnabled
                    }
                }
            }
            // The packet is marked handled at once, before the queued work has run.
            ctx.packetHandled = true
        }
    }
}
