/*
 * Mod entry point, built once by Forge. The constructor registers a COMMON and a CLIENT config,
 * sets up networking, runs client wiring only on the client side, and puts ServerEventHandler on
 * the Forge bus.
 */
package com.pellarex.superbwarfaredronehud

import com.pellarex.superbwarfaredronehud.client.superbwarfaredronehudClient
import com.pellarex.superbwarfaredronehud.config.ClientConfig
import com.pellarex.superbwarfaredronehud.config.ServerConfig
import com.pellarex.superbwarfaredronehud.event.ServerEventHandler
import com.pellarex.superbwarfaredronehud.network.NetworkHandler

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.DistExecutor
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.config.ModConfig
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext

@Mod(superbwarfaredronehud.MODID)
class superbwarfaredronehud {

    companion object {
        const val MODID = "superbwarfaredronehud"
    }

    init {
        // Kept so the client branch can attach its lifecycle listeners to the same mod bus.
        val modEventBus = FMLJavaModLoadingContext.get().modEventBus

        // Config
        ModLoadingContext.get().registerConfig(
            ModConfig.Type.COMMON,
            ServerConfig.SPEC
        )
        // Client settings go in a CLIENT config, so each player keeps their own values.
        ModLoadingContext.get().registerConfig(
            ModConfig.Type.CLIENT,
            ClientConfig.SPEC
        )

        // Сеть
        NetworkHandler.register()

        // Клиенская регистрация
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT) {
            // Wrapping the call in a lambda keeps client-only classes from loading on a dedicated
            // server.
            Runnable { superbwarfaredronehudClient.register(modEventBus) }
        }

        // Серверные события
        MinecraftForge.EVENT_BUS.register(ServerEventHandler)
    }
}
