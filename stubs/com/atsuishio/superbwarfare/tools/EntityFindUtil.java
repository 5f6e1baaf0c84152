// Stand-in for Superb Warfare's EntityFindUtil: finds a drone in a level by its UUID string.
package com.atsuishio.superbwarfare.tools;

import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityFindUtil {
    public static DroneEntity findDrone(Level level, String uuid) {
        for (Entity entity : level.entities()) {
            if (entity instanceof DroneEntity drone && drone.m_20149_().equals(uuid)) return drone;
        }
        return null;
    }
}
