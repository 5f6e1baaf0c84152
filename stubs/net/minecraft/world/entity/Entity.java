// Stand-in for Minecraft's Entity: position, motion, rotation, identity and synched data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    /** yRotO: the yaw of the previous tick. */
    public float f_19859_;
    private final UUID uuid = UUID.randomUUID();
    private final SynchedEntityData entityData = new SynchedEntityData();
    private final Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean removed;

    public Entity(Level level) {
        this.level = level;
    }

    /** getX */
    public double m_20185_() {
        return position.f_82479_;
    }

    /** getY */
    public double m_20186_() {
        return position.f_82480_;
    }

    /** getZ */
    public double m_20189_() {
        return position.f_82481_;
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        // Only moves the position; Minecraft's setPos also moves the bounding box.
        position = new Vec3(x, y, z);
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yaw) {
        yRot = yaw;
    }

    /** setXRot */
    public void m_146926_(float pitch) {
        xRot = pitch;
    }

    /** getViewXRot */
    public float m_5686_(float partialTick) {
        // Ignores partialTick; Minecraft interpolates from the previous tick's pitch unless
        // partialTick is 1.
        return xRot;
    }

    /** getViewVector: the unit vector the entity looks along. */
    public Vec3 m_20252_(float partialTick) {
        // Uses the current pitch and yaw whatever partialTick is; Minecraft interpolates both.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) position.m_82554_(other.position);
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** getStringUUID */
    public String m_20149_() {
        return uuid.toString();
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** discard */
    public void m_146870_() {
        removed = true;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getEntityData */
    public SynchedEntityData m_20088_() {
        return entityData;
    }
}
