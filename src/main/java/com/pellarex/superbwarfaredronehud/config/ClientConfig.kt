/*
 * Declares the client's HUD and analog video-effect settings as a Forge config spec, and provides
 * presets that overwrite the effect settings in one call. The init block defines every entry on
 * one shared builder and builds SPEC only at the end, so SPEC contains all of them. The three
 * preset methods write fixed values through set(), and isLegacyAnalogActive reads
 * LEGACY_INTERFERENCE to decide whether legacy interference is on.
 */
package com.pellarex.superbwarfaredronehud.config

import net.minecraftforge.common.ForgeConfigSpec

/** Client-only settings that do not affect another player. */
object ClientConfig {

    @JvmField val HUD_ENABLED: ForgeConfigSpec.BooleanValue

    @JvmField val SHADER_ENABLED: ForgeConfigSpec.BooleanValue
    @JvmField val STATIC_INTENSITY: ForgeConfigSpec.DoubleValue
    @JvmField val CHROMATIC_ABERRATION: ForgeConfigSpec.DoubleValue
    @JvmField val LENS_DISTORTION: ForgeConfigSpec.DoubleValue
    @JvmField val SCANLINE_INTENSITY: ForgeConfigSpec.DoubleValue
    @JvmField val VIGNETTE_INTENSITY: ForgeConfigSpec.DoubleValue
    @JvmField val SIGNAL_DEGRADATION: ForgeConfigSpec.DoubleValue
    @JvmField val LEGACY_INTERFERENCE: ForgeConfigSpec.DoubleValue
    @JvmField val HUD_JITTER: ForgeConfigSpec.DoubleValue
    @JvmField val HUD_SCALE: ForgeConfigSpec.DoubleValue
    @JvmField val SHOW_COORDS: ForgeConfigSpec.BooleanValue
    @JvmField val SHOW_SIMULATED_POWER: ForgeConfigSpec.BooleanValue

    /**
     * Assigned last in init, after every define call, so the built spec holds all the entries
     * above.
     */
    @JvmField val SPEC: ForgeConfigSpec

    /**
     * Must stay above the init block, because Kotlin runs property initializers and init blocks in
     * textual order; placed below, it would still be null when init starts defining entries.
     */
    private val BUILDER = ForgeConfigSpec.Builder()

    init {
        HUD_ENABLED = BUILDER
            .comment("Render the Drone HUD++ OSD while using a linked Superb Warfare monitor.")
            .define("hud_enabled", true)

        SHADER_ENABLED = BUILDER
            .comment("Render the analog FPV post-processing effect when the server allows it.")
            .define("shader_enabled", true)
        STATIC_INTENSITY = BUILDER
            .comment("Analog static and severe bad-link tearing strength.")
            .defineInRange("static_intensity", 0.18, 0.0, 1.0)
        CHROMATIC_ABERRATION = BUILDER
            .comment("Horizontal red/blue channel separation.")
            .defineInRange("chromatic_aberration", 0.10, 0.0, 1.0)
        // This range is narrower than the others, and every preset value (0.03, 0.06, 0.15) fits
        // inside it.
        LENS_DISTORTION = BUILDER
            .comment("FPV camera lens distortion.")
            .defineInRange("lens_distortion", 0.03, 0.0, 0.25)
        SCANLINE_INTENSITY = BUILDER
            .comment("Dark analog scanline strength.")
            .defineInRange("scanline_intensity", 0.020, 0.0, 0.10)
        VIGNETTE_INTENSITY = BUILDER
            .comment("Darkening near the edge of the FPV camera.")
            .defineInRange("vignette_intensity", 0.15, 0.0, 0.80)
        SIGNAL_DEGRADATION = BUILDER
            .comment("How strongly real distance degrades the video link.")
            .defineInRange("signal_degradation", 0.65, 0.0, 1.0)
        LEGACY_INTERFERENCE = BUILDER
            .comment("Restores the rolling sync, broad tearing and heavy snow from release 1.x.")
            .defineInRange("legacy_interference", 0.0, 0.0, 1.0)

        HUD_JITTER = BUILDER
            .comment("OSD position jitter. Zero keeps the HUD completely stable.")
            .defineInRange("hud_jitter", 0.0, 0.0, 1.0)
        HUD_SCALE = BUILDER
            .comment("Scale of the FPV OSD.")
            .defineInRange("hud_scale", 1.0, 0.75, 1.5)
        SHOW_COORDS = BUILDER
            .comment("Show real Minecraft X/Z coordinates in the OSD.")
            .define("show_coords", false)
        SHOW_SIMULATED_POWER = BUILDER
            .comment("Show explicitly labelled simulated voltage, current and consumed capacity.")
            .define("show_simulated_power", false)

        SPEC = BUILDER.build()
    }

    /**
     * Compares against 0.001 rather than zero, so a near-zero value counts as off: 0.0005 returns
     * false and 0.01 returns true; JvmStatic lets Java callers use it as a static method.
     */
    @JvmStatic
    fun isLegacyAnalogActive(): Boolean = LEGACY_INTERFERENCE.get() > 0.001

    /**
     * Writes the same values as the declared defaults, so this acts as a reset for the effect
     * settings; HUD_ENABLED, HUD_SCALE, SHOW_COORDS and SHOW_SIMULATED_POWER are left untouched by
     * every preset.
     */
    fun applyComfortPreset() {
        SHADER_ENABLED.set(true)
        STATIC_INTENSITY.set(0.18); CHROMATIC_ABERRATION.set(0.10); LENS_DISTORTION.set(0.03)
        SCANLINE_INTENSITY.set(0.02); VIGNETTE_INTENSITY.set(0.15); SIGNAL_DEGRADATION.set(0.65)
        LEGACY_INTERFERENCE.set(0.0); HUD_JITTER.set(0.0)
    }
    /**
     * Each value stays inside its declared range, for example scanline 0.035 against a maximum of
     * 0.10.
     */
    fun applyBalancedPreset() {
        SHADER_ENABLED.set(true)
        STATIC_INTENSITY.set(0.35); CHROMATIC_ABERRATION.set(0.20); LENS_DISTORTION.set(0.06)
        SCANLINE_INTENSITY.set(0.035); VIGNETTE_INTENSITY.set(0.25); SIGNAL_DEGRADATION.set(0.85)
        LEGACY_INTERFERENCE.set(0.0); HUD_JITTER.set(0.08)
    }
    /**
     * Only this preset sets LEGACY_INTERFERENCE above 0.001, so isLegacyAnalogActive returns true
     * after it; vignette 0.60 and scanline 0.04 still sit below their maximums of 0.80 and 0.10.
     */
    fun applyAnalogPreset() {
        SHADER_ENABLED.set(true)
        STATIC_INTENSITY.set(1.0); CHROMATIC_ABERRATION.set(1.0); LENS_DISTORTION.set(0.15)
        SCANLINE_INTENSITY.set(0.04); VIGNETTE_INTENSITY.set(0.60); SIGNAL_DEGRADATION.set(1.0)
        LEGACY_INTERFERENCE.set(1.0); HUD_JITTER.set(0.35)
    }
}
