/*
 * Builds a settings screen whose buttons write to ClientConfig as soon as they are pressed, with
 * no separate save step. Every control goes through addButton, which pairs a label function with
 * an action. Closing through m_7379_, as Done does, shows again the screen that opened this one.
 */
package com.pellarex.superbwarfaredronehud.client.screen

import com.pellarex.superbwarfaredronehud.config.ClientConfig

import java.util.Locale

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraftforge.common.ForgeConfigSpec

/**
 * The mod's settings: the three presets, then the settings that the presets leave unchanged, one
 * control each, labelled with its current value.
 */
class FPVConfigScreen(private val parent: Screen?) : Screen(Component.m_237113_("[SW] Drone HUD++")) {

    override fun m_7856_() {
        // The column is 200 wide and starts 100 left of the middle, so at a width of 427 it runs
        // from 113 to 313.
        val left = f_96543_ / 2 - 100
        val top = f_96544_ / 6
        // Three 64-wide buttons placed 68 apart fill the column exactly: 64 + 4 + 64 + 4 + 64 =
        // 200.
        addButton(left, top, 64, { "Comfort" }) { ClientConfig.applyComfortPreset() }
        addButton(left + 68, top, 64, { "Balanced" }) { ClientConfig.applyBalancedPreset() }
        addButton(left + 136, top, 64, { "Analog" }) { ClientConfig.applyAnalogPreset() }

        addToggle(left, top + 30, "HUD", ClientConfig.HUD_ENABLED)
        addButton(left, top + 54, 200, { String.format(Locale.ROOT, "HUD scale: %.2f", ClientConfig.HUD_SCALE.get()) }) {
            // Steps of 0.25 through the 0.75..1.5 range of hud_scale, wrapping back to 0.75.
            val next = ClientConfig.HUD_SCALE.get() + 0.25
            // From 1.0, presses give 1.25, then 1.5, then 1.75, which becomes 0.75. The 1e-6
            // margin stops a sum that lands on 1.5 with a rounding error from wrapping early.
            ClientConfig.HUD_SCALE.set(if (next > 1.5 + 1e-6) 0.75 else next)
        }
        addToggle(left, top + 78, "Coordinates", ClientConfig.SHOW_COORDS)
        addToggle(left, top + 102, "Simulated power", ClientConfig.SHOW_SIMULATED_POWER)

        addButton(left, f_96544_ - 28, 200, { "Done" }) { m_7379_() }
    }

    private fun addToggle(x: Int, y: Int, name: String, value: ForgeConfigSpec.BooleanValue) =
        addButton(x, y, 200, { name + ": " + if (value.get()) "ON" else "OFF" }) { value.set(!value.get()) }

    /** The label is read again after each press, so it always shows the current value. */
    private fun addButton(x: Int, y: Int, width: Int, label: () -> String, action: () -> Unit) {
        m_142416_(Button.m_253074_(Component.m_237113_(label())) { button ->
            action()
            button.m_93666_(Component.m_237113_(label()))
        }.m_252987_(x, y, width, 20).m_253136_())
    }

    override fun m_88315_(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        m_280273_(graphics)
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 15, 0xFFFFFF)
        super.m_88315_(graphics, mouseX, mouseY, partialTick)
    }

    override fun m_7379_() {
        f_96541_.m_91152_(parent)
    }
}
