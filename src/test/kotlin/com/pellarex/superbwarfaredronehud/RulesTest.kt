/*
 * Tests the rules behind the OSD numbers. place moves the linked drone to height 80 with a given
 * yaw and pitch, and each check reads a single frame. Launcher ticks drive the flight timer and
 * the simulated battery, and linking other drones exercises the per-drone sessions and the lookup
 * cache.
 */
package com.pellarex.superbwarfaredronehud

import com.atsuishio.superbwarfare.client.overlay.DroneHudOverlay
import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity
import com.pellarex.superbwarfaredronehud.config.ClientConfig

import launcher.Launcher

import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.world.phys.Vec3

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** The rules the jobs rest on; the pilot stands at 0, 64, 0 and MaxDist is 160 blocks. */
class RulesTest {
    private lateinit var drone: DroneEntity

    @BeforeEach
    fun setUp() {
        drone = freshSession()
        drone.m_20256_(Vec3.f_82478_)
    }

    private fun place(x: Double, z: Double, yaw: Float = 0f, pitch: Float = 0f) {
        drone.m_6034_(x, 80.0, z)
        drone.m_146922_(yaw)
        drone.f_19859_ = yaw
        drone.m_146926_(pitch)
    }

    @Test
    fun `link quality falls with distance, with its colours, bars and warnings`() {
        // The expected percentages agree with 1 minus the horizontal distance over 160: 40 gives
        // 75%, 130 gives 18.75 (shown as 19%), and 150 gives 6.25 (shown as 6%).
        place(40.0, 0.0)
        val good = frame()
        assertTrue(good.has("#FFF4F7EE {7B} 75%") && good.has("{01} LINK ||||."))
        assertFalse(good.has("LOW LINK") || good.has("CRITICAL LINK"))
        place(130.0, 0.0)
        val low = frame()
        assertTrue(low.has("#FFFFC547 {7B} 19%") && low.has("{01} LINK |....") && low.has("#FFFFC547 LOW LINK"))
        place(150.0, 0.0)
        val critical = frame()
        assertTrue(critical.has("#FFFF5252 {7B} 6%") && critical.has("#FFFF5252 CRITICAL LINK"))
    }

    @Test
    fun `heading tape labels within 60 degrees, the home arrow and the over-home glyph`() {
        // Yaw -90 faces east, so the heading reads 090 and the tape labels 30, 60, 120 and 150
        // degrees as 3, 6, 12 and 15.
        place(40.0, 0.0, yaw = -90f)
        val east = frame().texts()
        assertTrue(east.containsAll(listOf("3", "6", "{1A}", "12", "15", "090")))
        assertFalse(east.contains("{18}") || east.contains("{19}"))
        assertTrue(east.any { it.startsWith("{11} HOME {60} 40") })
        place(40.0, 0.0, yaw = 90f)
        assertTrue(frame().has("HOME {68} 40"))
        // At 1, 1 the drone is over home, and its distance of 1.41 shows as 1.
        place(1.0, 1.0)
        assertTrue(frame().has("HOME {05} 1"))
    }

    @Test
    fun `the simulated battery drains by clamped tick gaps down to its floor, beside the timer`() {
        drone.power = 0.2f
        assertFalse(frame().texts().any { " SIM " in it })
        ClientConfig.SHOW_SIMULATED_POWER.set(true)
        assertTrue("{90} SIM 25.2{06}  33.8{9A}  0{07}" in frame().texts())
        Launcher.tick(1000)
        // 33.8 A for at most 20 ticks: 9.4 mAh.
        assertTrue(frame().has("{90} SIM 25.2{06}  33.8{9A}  9{07}"))
        // The timer counts every tick, while the drain clamps each gap. 1000 + 140 × 20 = 3800
        // ticks, which is 190 seconds, the 03:10 shown, though the battery drained for only 141
        // seconds of gaps.
        repeat(140) {
            Launcher.tick(20)
            frame()
        }
        val empty = frame()
        assertTrue(empty.has("{96} SIM 20.4{06}"))
        assertTrue(empty.has("{9C}03:10"))
    }

    @Test
    fun `target range runs to the block in view, ---m on a miss`() {
        // Pitch 30 looks down, and the expected 32 agrees with a 16-block drop to the pilot's
        // height at 30 degrees: 16 / sin 30° = 32. Pitch -10 looks up at nothing.
        place(0.0, 0.0, pitch = 30f)
        assertTrue(frame().has("TARGET 32M"))
        place(0.0, 0.0, pitch = -10f)
        assertTrue(frame().has("TARGET ---M"))
    }

    @Test
    fun `low HP turns red and warns, and a kamikaze drone shows KAMIKAZE for ammo`() {
        drone.health = 4f
        drone.m_20088_().m_135381_(DroneEntity.IS_KAMIKAZE, true)
        val hurt = frame()
        assertTrue(hurt.has("#FFFF5252 HP 4/20") && hurt.has("#FFFF5252 LOW HP") && hurt.has("#FFFF5252 KAMIKAZE"))
        assertFalse(hurt.has("AMMO"))
        // 4 of 20 warns and 5 of 20 does not, so the limit lies between them.
        drone.health = 5f
        assertFalse(frame().has("LOW HP"))
    }

    @Test
    fun `a session per drone, re-homed on entering FPV and dropped when the level changes`() {
        frame()
        Launcher.tick(40)
        link(Launcher.spawnDrone())
        frame()
        Launcher.tick(40)
        link(drone)
        // The first drone's timer kept counting while the other drone was linked: 80 ticks, shown
        // as 00:04.
        assertTrue(frame().has("{9C}00:04"))

        useMonitor(false)
        frame()
        mc.f_91074_.m_6034_(drone.m_20185_(), 64.0, drone.m_20189_())
        useMonitor(true)
        assertTrue(frame().has("HOME {05} 0"))

        val level = ClientLevel()
        level.setGameTime(mc.f_91073_.m_46467_())
        level.m_7967_(drone)
        mc.f_91073_ = level
        // The new level drops every session, so the timer starts again even at the same game time.
        assertTrue(frame().has("{9C}00:00"))
    }

    @Test
    fun `past 50 sessions the least recently used is dropped`() {
        val second = Launcher.spawnDrone()
        frame()
        link(second)
        frame()
        link(drone)
        frame()
        repeat(49) {
            link(Launcher.spawnDrone())
            frame()
        }
        Launcher.tick(40)
        link(drone)
        // The second drone was least recently used when the 51st session opened, so it was dropped
        // and starts at 00:00. drone kept its 40 ticks.
        assertTrue(frame().has("{9C}00:02"))
        link(second)
        assertTrue(frame().has("{9C}00:00"))
    }

    @Test
    fun `the drone cache waits out its cooldown, but not for a new id or level`() {
        val late = DroneEntity(mc.f_91073_)
        link(late)
        assertTrue(frame().has("NO SIGNAL"))
        mc.f_91073_.m_7967_(late)
        assertTrue(frame().has("NO SIGNAL"))
        // Only a wall-clock wait lets the cooldown pass, while a new id or a new level looks the
        // drone up at once.
        Thread.sleep(300)
        assertFalse(frame().has("NO SIGNAL"))
        link(drone)
        assertFalse(frame().has("NO SIGNAL"))
        mc.f_91073_ = ClientLevel()
        assertTrue(frame().has("NO SIGNAL"))
    }

    @Test
    fun `the shader clamps MaxDist to 64-512, follows a resize and is reset on leaving FPV`() {
        DroneHudOverlay.INSTANCE.simulationDistance = 2
        // MaxDist is simulationDistance × 16, clamped: 2 gives 32, raised to 64, and 40 gives 640,
        // cut to 512.
        assertEquals(64f, frame().uniform("MaxDist"))
        DroneHudOverlay.INSTANCE.simulationDistance = 40
        val first = frame()
        assertEquals(512f, first.uniform("MaxDist"))

        mc.m_91268_().width = 1280
        mc.m_91268_().height = 720
        val resized = frame()
        assertTrue(resized.first().contains(" 1280x720 "))
        assertEquals(first.chain(), resized.chain())

        useMonitor(false)
        frame()
        useMonitor(true)
        assertNotEquals(first.chain(), frame().chain())
    }
}
