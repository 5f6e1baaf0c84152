/*
 * Tests each job of the mod end to end through the launcher. setUp calls freshSession to get a
 * logged-in player with default settings and a monitor linked to a drone, and each check reads one
 * frame back as lines of drawn output. Lines starting "post " are the shader pass, and lines with
 * "hidden" are a vanilla layer that was skipped. "SW DRONE HUD" is the overlay's own marker, drawn
 * only when the mod lets the overlay's body run.
 */
package com.pellarex.superbwarfaredronehud

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity
import com.pellarex.superbwarfaredronehud.client.handler.FPVEffectsHandler
import com.pellarex.superbwarfaredronehud.config.ClientConfig
import com.pellarex.superbwarfaredronehud.config.ServerConfig
import com.pellarex.superbwarfaredronehud.network.NetworkHandler

import launcher.Launcher

import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import net.minecraftforge.client.ConfigScreenHandler
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.config.ModConfig
import net.minecraftforge.network.NetworkRegistry

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** One test for each job, through the mod as the launcher loads it. */
class JobsTest {
    private lateinit var drone: DroneEntity

    @BeforeEach
    fun setUp() {
        drone = freshSession()
    }

    /**
     * Keeps the settings made so far, so a changed ServerConfig value is sent at the new login,
     * and links the monitor again.
     */
    private fun relogin() {
        Launcher.logOut()
        Launcher.logIn()
        drone = Launcher.linkDrone()
    }

    @Test
    fun `loading registers both configs, the config screen and the client listeners`() {
        val context = ModLoadingContext.get()
        // The server settings are registered as COMMON, not SERVER. The hidden hotbar in the first
        // frame shows that the client listeners are in place.
        assertSame(ServerConfig.SPEC, context.configs[ModConfig.Type.COMMON])
        assertSame(ClientConfig.SPEC, context.configs[ModConfig.Type.CLIENT])
        assertTrue(context.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory::class.java).isPresent)
        assertTrue(frame().has("hidden minecraft:hotbar"))
    }

    @Test
    fun `server switches arrive through the channel at login and a logout restores them`() {
        // Each login gives a new post chain, so the chain names before and after relogin differ.
        val chain = frame().chain()
        relogin()
        assertNotEquals(chain, frame().chain())

        ServerConfig.MOD_ENABLED.set(false)
        relogin()
        // With mod_enabled off on the server, the overlay draws its own marker and nothing is
        // hidden or post-processed, though the client settings still ask for both.
        val off = frame()
        assertTrue(off.has("SW DRONE HUD"))
        assertFalse(off.has("hidden") || off.has("post "))

        ServerConfig.MOD_ENABLED.set(true)
        ServerConfig.SHADER_ENABLED.set(false)
        relogin()
        val noShader = frame()
        assertTrue(noShader.has("AMMO 4/6"))
        assertFalse(noShader.has("post "))

        // Logging out puts both switches back to true. The channel accepts a peer that lacks it
        // but refuses another version string.
        Launcher.logOut()
        assertTrue(FPVEffectsHandler.serverModEnabled && FPVEffectsHandler.serverShaderEnabled)
        assertTrue(NetworkHandler.CHANNEL.clientAccepts(NetworkRegistry.ABSENT) && NetworkHandler.CHANNEL.serverAccepts(NetworkRegistry.ABSENT))
        assertFalse(NetworkHandler.CHANNEL.clientAccepts("2"))
    }

    @Test
    fun `only an in-use linked monitor counts as FPV, and LinkedDrone finds the drone`() {
        val tag = mc.f_91074_.mainHand.m_41783_()
        // A monitor that is not Linked does not count as FPV, and neither does one not in Using.
        tag.m_128379_("Linked", false)
        assertTrue(frame().has("SW DRONE HUD"))
        tag.m_128379_("Linked", true)
        useMonitor(false)
        assertTrue(frame().has("SW DRONE HUD"))
        useMonitor(true)

        val monitor = mc.f_91074_.mainHand
        // Another item with both tags set does not count either.
        mc.f_91074_.mainHand = ItemStack(Item()).also { it.m_41784_().apply { m_128379_("Using", true); m_128379_("Linked", true) } }
        assertTrue(frame().has("SW DRONE HUD"))
        mc.f_91074_.mainHand = monitor

        // A LinkedDrone id whose drone is not in the level gives NO SIGNAL.
        link(DroneEntity(mc.f_91073_))
        assertTrue(frame().has("NO SIGNAL"))
        link(drone)
        assertTrue(frame().has("AMMO 4/6"))
    }

    @Test
    fun `vanilla layers are hidden in FPV, only while hud_enabled is on`() {
        val fpv = frame()
        for (layer in listOf("crosshair", "hotbar", "player_health", "armor_level", "food_level", "air_level", "experience_bar")) {
            assertTrue(fpv.has("hidden minecraft:$layer"), layer)
        }
        assertTrue(fpv.has("layer minecraft:chat_panel"))
        ClientConfig.HUD_ENABLED.set(false)
        assertFalse(frame().has("hidden"))
        ClientConfig.HUD_ENABLED.set(true)
        useMonitor(false)
        assertFalse(frame().has("hidden"))
    }

    @Test
    fun `the shader draws before the GUI, after it in legacy mode, with the config, the distance, and no signal`() {
        drone.m_20256_(Vec3.f_82478_)
        val normal = frame()
        // The post line comes first when the shader draws under the GUI, and last in legacy mode
        // once legacy_interference is set.
        assertTrue(normal.first().startsWith("post "))
        assertEquals(drone.m_20270_(mc.f_91074_), normal.uniform("Dist"), 1e-4f)
        assertEquals(0.18f, normal.uniform("StaticAmount"))

        ClientConfig.LEGACY_INTERFERENCE.set(0.5)
        val legacy = frame()
        assertTrue(legacy.last().startsWith("post "))
        assertEquals(0.5f, legacy.uniform("LegacyInterference"))

        drone.m_146870_()
        val lost = frame()
        // Once the drone is removed the pass still runs, with Dist 200, beyond MaxDist 160, which
        // is 10 chunks of 16 blocks.
        assertEquals(160f, lost.uniform("MaxDist"))
        assertEquals(200f, lost.uniform("Dist"))

        ClientConfig.SHADER_ENABLED.set(false)
        assertFalse(frame().has("post "))
    }

    @Test
    fun `the OSD replaces the drone HUD in FPV, says NO SIGNAL without the drone, and the original draws outside FPV`() {
        val osd = frame()
        assertFalse(osd.has("SW DRONE HUD"))
        // Each part is matched as a substring, and the braces enclose glyphs as the launcher
        // prints them.
        for (part in listOf("{9C}00:00", "{7B} 91%", "HP 20/20", "AMMO 4/6", "{70} SPD", "{7F} ALT", " HOME ")) assertTrue(osd.has(part), part)

        drone.m_146870_()
        val lost = frame()
        assertTrue(lost.has("#FFFF5252 NO SIGNAL"))
        assertFalse(lost.has("SW DRONE HUD"))

        useMonitor(false)
        assertTrue(frame().has("SW DRONE HUD"))
    }

    @Test
    fun `the config screen applies presets, toggles settings and returns to its parent`() {
        val parent = object : Screen(Component.m_237113_("Mods")) {}
        val factory = ModLoadingContext.get().getCustomExtension(ConfigScreenHandler.ConfigScreenFactory::class.java).get()
        mc.m_91152_(factory.screenFunction.apply(mc, parent))
        // Takes the first widget whose label starts with the text, so "HUD scale" finds the
        // stepper whatever value it shows.
        fun press(label: String) = (mc.f_91080_.m_6702_().first { it.m_6035_().string.startsWith(label) } as Button).m_5691_()

        press("Analog")
        assertTrue(ClientConfig.isLegacyAnalogActive())
        assertTrue(frame().last().startsWith("post "))
        press("Comfort")
        assertFalse(ClientConfig.isLegacyAnalogActive())
        assertTrue(frame().first().startsWith("post "))

        assertFalse(frame().texts().any { it.startsWith("X ") })
        press("Coordinates")
        assertTrue(mc.f_91080_.m_6702_().any { it.m_6035_().string == "Coordinates: ON" })
        assertTrue("X 8.0  Y 80.0  Z 12.0" in frame().texts())

        // From the 1.0 set in freshSession, three presses go to 1.25, then 1.5, then wrap to 0.75.
        repeat(3) { press("HUD scale") }
        assertEquals(0.75, ClientConfig.HUD_SCALE.get())

        press("Done")
        assertSame(parent, mc.f_91080_)
    }

    @Test
    fun `a resource reload resets the shader, so a failed load is tried again`() {
        val thread = Thread.currentThread()
        val packs = thread.contextClassLoader
        thread.contextClassLoader = object : ClassLoader(packs) {
            override fun getResource(name: String) = if (name.endsWith("fpv_analog.json")) null else super.getResource(name)
        }
        try {
            // A loader that hides fpv_analog.json makes the first load fail. The second frame,
            // with the real loader back, still has no pass, since the failure is kept until the
            // reload.
            assertFalse(frame().has("post "))
        } finally {
            thread.contextClassLoader = packs
        }
        assertFalse(frame().has("post "))

        mc.m_91098_().reload()
        assertTrue(frame().has("post "))
    }
}
