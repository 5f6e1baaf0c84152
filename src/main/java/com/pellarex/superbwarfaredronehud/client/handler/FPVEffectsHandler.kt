/*
 * Draws the FPV shader once per GUI frame and cancels selected vanilla HUD layers while the player
 * is in FPV. The legacy analog setting picks the hook: RenderGuiEvent.Pre normally,
 * RenderGuiEvent.Post when it is active. The two server flags and wasShaderActive are shared
 * state: renderShader resets the shader handler when it stops drawing, and logout restores every
 * default. Nothing here runs until onClientSetup registers the object on the Forge bus.
 */
package com.pellarex.superbwarfaredronehud.client.handler

import com.pellarex.superbwarfaredronehud.client.overlay.FPVOverlayRenderer
import com.pellarex.superbwarfaredronehud.client.shader.FPVShaderHandler
import com.pellarex.superbwarfaredronehud.config.ClientConfig

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.client.event.ClientPlayerNetworkEvent
import net.minecraftforge.client.event.RenderGuiEvent
import net.minecraftforge.client.event.RenderGuiOverlayEvent
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent

/**
 * Обработчик FPV визуальных эффектов:
 * рисует FPV шейдер и скрывает ванильные слои HUD в режиме FPV.
 */
object FPVEffectsHandler {

    /**
     * True after a frame that drew the shader, so FPVShaderHandler.reset() runs only on the first
     * frame that stops drawing, not on every later one.
     */
    private var wasShaderActive = false

    @JvmStatic
    fun onClientSetup(event: FMLClientSetupEvent) {
        // Registers this object instance so its @SubscribeEvent methods start receiving Forge bus
        // events.
        MinecraftForge.EVENT_BUS.register(FPVEffectsHandler)
    }

    // ============ Обычный режим: шейдер до отрисовки GUI ============

    @SubscribeEvent
    fun onRenderGuiPre(event: RenderGuiEvent.Pre) {
        // The same config check in onRenderGuiPost is inverted, so each frame draws the shader
        // from exactly one of the two hooks.
        if (ClientConfig.isLegacyAnalogActive()) return
        renderShader(event.partialTick)
    }

    // ============ Legacy analog: шейдер после отрисовки GUI ============

    @SubscribeEvent
    fun onRenderGuiPost(event: RenderGuiEvent.Post) {
        if (!ClientConfig.isLegacyAnalogActive()) return
        renderShader(event.partialTick)
    }

    /**
     * Разрешён ли мод сервером.
     */
    @JvmField
    @Volatile
    var serverModEnabled: Boolean = true

    @JvmField
    @Volatile
    var serverShaderEnabled: Boolean = true

    // Vanilla слои которые скрываем в режиме FPV
    private val LAYERS_TO_HIDE: Set<ResourceLocation> = setOf(
        VanillaGuiOverlay.HOTBAR.id(),
        VanillaGuiOverlay.CROSSHAIR.id(),
        VanillaGuiOverlay.PLAYER_HEALTH.id(),
        VanillaGuiOverlay.ARMOR_LEVEL.id(),
        VanillaGuiOverlay.FOOD_LEVEL.id(),
        VanillaGuiOverlay.AIR_LEVEL.id(),
        VanillaGuiOverlay.EXPERIENCE_BAR.id(),
    )

    private fun renderShader(partialTicks: Float) {
        // All three must be true; any false value takes the reset-and-return path below.
        val shaderAllowed = serverModEnabled && serverShaderEnabled && ClientConfig.SHADER_ENABLED.get()

        if (!shaderAllowed) {
            // For example, if the config is switched off mid-flight, the first frame resets and
            // every later frame just returns.
            if (wasShaderActive) FPVShaderHandler.reset()
            wasShaderActive = false
            return
        }

        if (!FPVOverlayRenderer.isInFPV()) {
            if (wasShaderActive) FPVShaderHandler.reset()
            wasShaderActive = false
            return
        }

        wasShaderActive = true
        val drone = FPVOverlayRenderer.getLinkedDrone()

        // Runs before either render path, so both the live view and the no-signal view have the
        // shader loaded.
        FPVShaderHandler.loadIfNeeded()

        try {
            // A null drone, or one whose m_6084_() is false, gets the no-signal view instead.
            if (drone != null && drone.m_6084_()) {
                FPVShaderHandler.render(partialTicks, drone)
            } else {
                FPVShaderHandler.renderNoSignal(partialTicks)
            }
        } catch (e: Exception) {
            // The error is logged and swallowed so it does not escape the GUI event;
            // wasShaderActive stays true, so a later stop still resets.
            System.err.println("[SuperbWarfareAddon] FPVShader render ERROR: $e")
            e.printStackTrace()
        }
    }

    // ============ Скрыть vanilla слои в режиме FPV ============

    @SubscribeEvent
    fun onRenderOverlayPre(event: RenderGuiOverlayEvent.Pre) {
        // Layer hiding depends on the HUD setting, not on the shader settings.
        if (!serverModEnabled) return
        if (!ClientConfig.HUD_ENABLED.get()) return

        if (FPVOverlayRenderer.isInFPV()) {
            if (event.overlay.id() in LAYERS_TO_HIDE) {
                // Cancelling the Pre event skips only this layer; layers outside the set still
                // draw.
                event.isCanceled = true
            }
        }
    }

    // ============ Сброс при выходе с сервера ============

    @SubscribeEvent
    fun onClientDisconnect(event: ClientPlayerNetworkEvent.LoggingOut) {
        // Back to true so the next server starts allowed until it says otherwise.
        serverModEnabled  = true
        serverShaderEnabled = true
        wasShaderActive   = false
        FPVOverlayRenderer.reset()
        FPVShaderHandler.reset()
    }

    /**
     * Рисовать ли кастомный HUD дрона (мод + конфиг).
     */
    @JvmStatic
    fun shouldRenderCustomHud(): Boolean {
        // Ignores serverShaderEnabled, so the HUD can draw while the shader is off.
        return serverModEnabled && ClientConfig.HUD_ENABLED.get()
    }
}
