/*
 * Decides whether the player is looking through a linked monitor and finds the drone that monitor
 * is linked to. isInFPV checks only the held item's registry key and two tag flags. getLinkedDrone
 * reads the "LinkedDrone" id from the held stack's tag and keeps the last match in a weak
 * reference, keyed by that id and the level's identity hash. When that reference is empty it falls
 * back to a throttled EntityFindUtil search. reset clears all of this cached state, and it also
 * runs whenever the id is blank.
 */
package com.pellarex.superbwarfaredronehud.client.overlay

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity
import com.atsuishio.superbwarfare.tools.EntityFindUtil

import java.lang.ref.WeakReference

import net.minecraft.client.Minecraft
import net.minecraftforge.registries.ForgeRegistries

object FPVOverlayRenderer {
    /**
     * Minimum gap between searches; at 250 ms, a drone that is never found is searched for at most
     * four times a second.
     */
    private const val SEARCH_COOLDOWN_MS = 250L

    /**
     * Weak so that the cache alone does not keep a drone object alive.
     */
    private var cachedDrone: WeakReference<DroneEntity> = WeakReference(null)
    private var cachedLinkedId: String = ""
    /**
     * Identity hash of the last level seen; 0 means none yet, and a new level object clears the
     * cache.
     */
    private var cachedLevelIdentity: Int = 0
    private var lastSearchMs: Long = 0L

    @JvmStatic
    fun isInFPV(): Boolean {
        val mc = Minecraft.m_91087_()
        val player = mc.f_91074_ ?: return false

        val stack = player.m_21205_()
        val itemRes = ForgeRegistries.ITEMS.getKey(stack.m_41720_())?.toString() ?: return false
        // Any other item means not in FPV, whatever its tag holds.
        if (itemRes != "superbwarfare:monitor") return false

        val tag = stack.m_41783_() ?: return false
        // Both tag flags are required.
        return tag.m_128471_("Using") && tag.m_128471_("Linked")
    }

    @JvmStatic
    fun getLinkedDrone(): DroneEntity? {
        val mc = Minecraft.m_91087_()
        val level = mc.f_91073_ ?: return null
        val player = mc.f_91074_ ?: return null

        val tag = player.m_21205_().m_41783_()
        val id = if (tag != null && tag.m_128441_("LinkedDrone")) tag.m_128461_("LinkedDrone") else ""
        if (id.isBlank()) {
            reset()
            return null
        }

        // Identity rather than equality, so a freshly created level object counts as a change even
        // if it compares equal.
        val levelIdentity = System.identityHashCode(level)

        // If link changed or dimension changed => reset cache
        if (cachedLinkedId != id || cachedLevelIdentity != levelIdentity) {
            cachedDrone = WeakReference(null)
            cachedLinkedId = id
            cachedLevelIdentity = levelIdentity
            lastSearchMs = 0L
        }

        // Return cached if still valid
        val cached = cachedDrone.get()
        // The cached drone is reused only while m_6084_ holds and its m_20149_ still equals the
        // linked id.
        if (cached != null && cached.m_6084_() && cached.m_20149_() == id) return cached

        // Avoid scanning every frame: throttle searches
        val now = System.currentTimeMillis()
        // Inside the cooldown a miss returns null even if the drone exists, so a caller can see no
        // drone for up to 250 ms.
        if (now - lastSearchMs < SEARCH_COOLDOWN_MS) return null
        lastSearchMs = now

        val found = EntityFindUtil.findDrone(level, id)
        // A null result is cached as well, so the next attempt waits out the cooldown.
        cachedDrone = WeakReference(found)
        return found?.takeIf { it.m_6084_() }
    }

    @JvmStatic
    fun reset() {
        cachedDrone = WeakReference(null)
        cachedLinkedId = ""
        cachedLevelIdentity = 0
        lastSearchMs = 0L
    }
}
