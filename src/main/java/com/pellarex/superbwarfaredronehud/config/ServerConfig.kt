/*
 * Declares the two server-wide switches as a Forge config spec, which the login handler reads and
 * sends to each joining player. Both entries are defined on one builder inside init, and SPEC is
 * built after them.
 */
package com.pellarex.superbwarfaredronehud.config

import net.minecraftforge.common.ForgeConfigSpec

/** Server/shared settings synchronized by [com.pellarex.superbwarfaredronehud.network.DroneHudPacket]. */
object ServerConfig {

    /** Global master switch for the OSD and synchronous enable state. */
    val MOD_ENABLED: ForgeConfigSpec.BooleanValue

    /** Global shader availability. */
    val SHADER_ENABLED: ForgeConfigSpec.BooleanValue

    val SPEC: ForgeConfigSpec

    /**
     * Must stay above init, because initializers run in textual order, so the builder already
     * exists when the entries are defined.
     */
    private val BUILDER = ForgeConfigSpec.Builder()

    init {
        MOD_ENABLED = BUILDER
            .comment(
                "Master switch. If false — the mod is completely disabled for all clients on this server.",
                "Clients will not receive packets, HUD and shader will not render."
            )
            .define("mod_enabled", true)

        SHADER_ENABLED = BUILDER
            .comment(
                "Allow clients with [SW] Drone HUD++ to use the FPV analog shader on this server.",
                "Only takes effect when mod_enabled = true."
            )
            .define("shader_enabled", true)

        SPEC = BUILDER.build()
    }
}
