// Stand-in for Superb Warfare's DroneEntity: a drone with health, ammo, power and roll.
package com.atsuishio.superbwarfare.entity.vehicle;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class DroneEntity extends Entity {
    public static final EntityDataAccessor<Boolean> IS_KAMIKAZE = new EntityDataAccessor<>();
    public static final EntityDataAccessor<Integer> MAX_AMMO = new EntityDataAccessor<>();

    /** Stand-in: the values the drone's own logic would keep. */
    public float health = 20.0F;
    public float maxHealth = 20.0F;
    public int ammo;
    public float power;
    public float roll;

    public DroneEntity(Level level) {
        super(level);
        m_20088_().m_135372_(IS_KAMIKAZE, false);
        m_20088_().m_135372_(MAX_AMMO, 6);
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public int getAmmo() {
        return ammo;
    }

    public float getPower() {
        return power;
    }

    public float getRoll(float partialTick) {
        return roll;
    }
}
