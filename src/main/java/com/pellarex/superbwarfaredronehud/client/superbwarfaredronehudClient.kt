/*
 * Client-only wiring: register adds two mod-bus listeners and a config screen factory. Client
 * setup hands off to FPVEffectsHandler, and every resource reload resets the shader handler so it
 * is loaded again on its next use.
 */
package com.pellarex.superbwarfaredronehud.client

import com.pellarex.superbwarfaredronehud.client.handler.FPVEffectsHandler
import com.pellarex.superbwarfaredronehud.client.screen.FPVConfigScreen
import com.pellarex.superbwarfaredronehud.client.shader.FPVShaderHandler

import net.minecraft.server.packs.resources.ResourceManagerReloadListener
import net.minecraftforge.client.ConfigScreenHandler
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent

/**
 * Клиентская точка входа
 */
object superbwarfaredronehudClient {

    @JvmStatic
    fun register(modEventBus: IEventBus) {
        // These are mod-bus lifecycle events, unlike the Forge-bus events FPVEffectsHandler
        // listens to.
        modEventBus.addListener(::onClientSetup)
        modEventBus.addListener(::onRegisterReloadListeners)

        // Регистрируем экран конфигурации
        ModLoadingContext.get().registerExtensionPoint(
            ConfigScreenHandler.ConfigScreenFactory::class.java
        ) {
            // The first factory argument is ignored; only the parent screen is passed on so
            // FPVConfigScreen can return to it.
            ConfigScreenHandler.ConfigScreenFactory { _, parent ->
                FPVConfigScreen(parent)
            }
        }
    }

    @JvmStatic
    fun onClientSetup(event: FMLClientSetupEvent) {
        FPVEffectsHandler.onClientSetup(event)
    }

    @JvmStatic
    fun onRegisterReloadListeners(event: RegisterClientReloadListenersEvent) {
        // Сбрасываем шейдер при перезагрузке ресурсов (F3+T)
        event.registerReloadListener(ResourceManagerReloadListener {
            // Dropping shader state on reload makes loadIfNeeded rebuild it from the new
            // resources.
            FPVShaderHandler.reset()
        })
    }
}
