package com.pellarex.superbwarfaredronehud

import com.atsuishio.superbwarfare.client.overlay.DroneHudOverlay
import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity
import com.pellarex.superbwarfaredronehud.config.ClientConfig
import com.pellarex.superbwarfaredronehud.config.ServerConfig

import launcher.Launcher

import net.minecraft.client.Minecraft

val mc: Minecraft = Minecraft.m_91087_()

/** Loads the mod once, as the launcher does; each test then logs in afresh, with default settings and a linked drone. */
fun freshSession(): DroneEntity {
    Launcher.load()
    if (mc.f_91074_ != null) Launcher.logOut()
    ClientConfig.applyComfortPreset()
    ClientConfig.HUD_ENABLED.set(true)
    ClientConfig.HUD_SCALE.set(1.0)
    ClientConfig.SHOW_COORDS.set(false)
    ClientConfig.SHOW_SIMULATED_POWER.set(false)
    ServerConfig.MOD_ENABLED.set(true)
    ServerConfig.SHADER_ENABLED.set(true)
    DroneHudOverlay.INSTANCE.simulationDistance = 10
    mc.m_91268_().width = 854
    mc.m_91268_().height = 480
    Launcher.logIn()
    return Launcher.linkDrone()
}

/** One frame, glyphs shown as the launcher prints them. */
fun frame(): List<String> = Launcher.frame(0.5f).map(Launcher::shown)

fun List<String>.has(part: String) = any { part in it }

/** The text of each string drawn. */
fun List<String>.texts() = filter { it.startsWith("text ") }.map { it.split(" ", limit = 4)[3] }

fun List<String>.uniform(name: String) = Regex("$name=([-\\d.E]+)").find(first { it.startsWith("post ") })!!.groupValues[1].toFloat()

/** Points the monitor in hand at another drone. */
fun link(drone: DroneEntity) = mc.f_91074_.mainHand.m_41783_().m_128359_("LinkedDrone", drone.m_20149_())

fun useMonitor(using: Boolean) = mc.f_91074_.mainHand.m_41783_().m_128379_("Using", using)

/** The post chain instance that drew the frame. */
fun List<String>.chain() = first { it.startsWith("post ") }.split(" ")[1]
