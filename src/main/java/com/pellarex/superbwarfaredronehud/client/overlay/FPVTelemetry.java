package com.pellarex.superbwarfaredronehud.client.overlay;

/**
 * Per-frame HUD values. Elapsed time and simulated battery values are per-HUD-session.
 */
public final class FPVTelemetry {
    /**
     * Every field is final and set only in the constructor, so each instance is a fixed snapshot
     * once built.
     */
    public final double speed;
    public final double altitude;
    public final double verticalSpeed;
    public final double homeDistance;     // distance to session launch point
    public final int linkQuality;
    public final float heading;
    public final float relativeHomeDirection; // direction from camera toward launch home
    public final float roll;
    public final float pitch;
    public final double targetRange;
    public final double powerFraction;
    public final long elapsedTicks;       // FPV HUD session elapsed
    public final double simulatedVoltage; // simulated battery voltage
    public final double simulatedCurrent; // simulated battery current
    public final double simulatedMah;     // consumed simulated battery capacity

    /**
     * The arguments are positional and many share the type double, so a swapped pair still
     * compiles; their order must match the field list.
     */
    public FPVTelemetry(double speed, double altitude, double verticalSpeed, double homeDistance,
                        int linkQuality, float heading, float relativeHomeDirection, float roll, float pitch,
                        double targetRange, double powerFraction, long elapsedTicks,
                        double simulatedVoltage, double simulatedCurrent, double simulatedMah) {
        this.speed = speed;
        this.altitude = altitude;
        this.verticalSpeed = verticalSpeed;
        this.homeDistance = homeDistance;
        this.linkQuality = linkQuality;
        this.heading = heading;
        this.relativeHomeDirection = relativeHomeDirection;
        this.roll = roll;
        this.pitch = pitch;
        this.targetRange = targetRange;
        this.powerFraction = powerFraction;
        this.elapsedTicks = elapsedTicks;
        this.simulatedVoltage = simulatedVoltage;
        this.simulatedCurrent = simulatedCurrent;
        this.simulatedMah = simulatedMah;
    }
}
