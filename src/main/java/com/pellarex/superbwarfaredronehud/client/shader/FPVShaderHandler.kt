/*
 * Runs a post-processing chain loaded from the fpv_analog JSON over the frame. It feeds the chain
 * the drone's distance and the config-driven effect strengths as uniforms. load builds the chain
 * once and sizes it to the window; a failure sets loadFailed, which stops retries until reset.
 * render and renderNoSignal both go through applyAndProcess. That method resizes on window change,
 * writes uniforms into every pass, processes the chain, and finally calls m_83947_(false) on the
 * main target. reset closes the chain and clears every flag so the next load starts fresh, and
 * close is the same call.
 */
package com.pellarex.superbwarfaredronehud.client.shader

import com.atsuishio.superbwarfare.client.overlay.DroneHudOverlay
import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity
import com.pellarex.superbwarfaredronehud.config.ClientConfig
import com.pellarex.superbwarfaredronehud.mixin.PostChainAccessor

import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.PostChain
import net.minecraft.resources.ResourceLocation

object FPVShaderHandler {

    private val POST_CHAIN =
        ResourceLocation("superbwarfaredronehud", "shaders/post/fpv_analog.json")

    private var shader: PostChain? = null
    /**
     * loaded and loadFailed are never both true; loadFailed blocks load until reset clears it.
     */
    private var loaded: Boolean = false
    private var loadFailed: Boolean = false

    /**
     * -1 after reset, but applyAndProcess returns on a null shader, so load sets real sizes before
     * checkResize compares them.
     */
    private var lastWidth = -1
    private var lastHeight = -1

    @JvmStatic
    fun load() {
        if (loaded || loadFailed) return
        val mc = Minecraft.m_91087_()

        try {
            val chain = PostChain(
                mc.f_90987_,
                mc.m_91098_(),
                mc.m_91385_(),
                POST_CHAIN
            )

            // The chain is sized to the window once here; later changes are caught by checkResize.
            chain.m_110025_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_())
            shader = chain
            lastWidth = mc.m_91268_().m_85441_()
            lastHeight = mc.m_91268_().m_85442_()

            loaded = true
        } catch (e: Exception) {
            loadFailed = true
            System.err.println("[Drone HUD++] Unable to load the FPV post-chain")
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun loadIfNeeded() {
        if (!loaded && !loadFailed) load()
    }

    @JvmStatic
    fun render(partialTick: Float, drone: DroneEntity) {
        val mc = Minecraft.m_91087_()
        val player = mc.f_91074_ ?: return

        // Distance comes from the drone's m_20270_ against the player.
        applyAndProcess(partialTick, drone.m_20270_(player), getMaxDistanceBlocks())
    }

    @JvmStatic
    fun renderNoSignal(partialTick: Float) {
        val maxDist = getMaxDistanceBlocks()
        // Make it feel "lost" by pushing distance beyond max.
        applyAndProcess(partialTick, maxDist * 1.25f, maxDist)
    }

    @JvmStatic
    fun getMaxDistanceBlocks(): Float {
        return try {
            // The clamp keeps the range between 64 and 512; for example, 600 becomes 512.
            DroneHudOverlay.INSTANCE.getMaxDistance().toFloat().coerceIn(64f, 512f)
        } catch (e: Exception) {
            // Falls back to the m_231984_ option value times 16, clamped the same way; for
            // example, 12 becomes 192 blocks.
            val chunks = Minecraft.m_91087_().f_91066_.m_231984_().m_231551_()
            (chunks * 16.0f).coerceIn(64f, 512f)
        }
    }

    private fun applyAndProcess(partialTick: Float, dist: Float, maxDist: Float) {
        if (shader == null) return
        if (!loaded) return

        val mc = Minecraft.m_91087_()
        checkResize(mc)

        val level = mc.f_91073_
        // In-level time is ticks times 0.05; for example, 200 ticks plus 0.5 gives 10.025. The
        // fallback wraps back to 0 every 100 seconds.
        val time = if (level != null) (level.m_46467_() + partialTick) * 0.05f
        else (System.currentTimeMillis() % 100000L) / 1000.0f

        setUniform("Time", time)
        setUniform("Dist", dist)
        setUniform("MaxDist", maxDist)

        setUniform("StaticAmount", ClientConfig.STATIC_INTENSITY.get().toFloat())
        setUniform("ChromaticAmount", ClientConfig.CHROMATIC_ABERRATION.get().toFloat())
        setUniform("LensAmount", ClientConfig.LENS_DISTORTION.get().toFloat())
        setUniform("ScanlineAmount", ClientConfig.SCANLINE_INTENSITY.get().toFloat())
        setUniform("VignetteAmount", ClientConfig.VIGNETTE_INTENSITY.get().toFloat())
        setUniform("SignalAmount", ClientConfig.SIGNAL_DEGRADATION.get().toFloat())
        setUniform("LegacyInterference", ClientConfig.LEGACY_INTERFERENCE.get().toFloat())

        try {
            shader!!.m_110023_(partialTick)
        } catch (e: Exception) {
            // if shader crashes at runtime, stop using it until the next reset
            loaded = false
            loadFailed = true
            System.err.println("[Drone HUD++] FPV post-chain failed during rendering")
            e.printStackTrace()
        } finally {
            // Runs whether or not processing threw.
            mc.m_91385_().m_83947_(false)
        }
    }

    private fun checkResize(mc: Minecraft) {
        val w = mc.m_91268_().m_85441_()
        val h = mc.m_91268_().m_85442_()
        if (w == lastWidth && h == lastHeight) return

        lastWidth = w
        lastHeight = h
        shader?.m_110025_(w, h)
    }

    private fun setUniform(name: String, value: Float) {
        if (shader == null) return
        // Every pass gets the value; a pass without that uniform name is skipped by the safe call.
        for (pass in (shader as PostChainAccessor).passes) {
            pass.m_110074_().m_108952_(name)?.m_5985_(value)
        }
    }

    @JvmStatic
    fun reset() {
        try {
            // Errors from close are swallowed so that the fields below are always cleared.
            shader?.close()  // ensures cleanup
        } catch (e: Exception) {
        }
        shader = null
        loaded = false
        loadFailed = false
        lastWidth = -1
        lastHeight = -1
    }

    @JvmStatic
    fun close() = reset()
}
