/*
 * Holds one HUD session's start tick, home position and running simulated mAh; only the start tick
 * is final, so the other fields can change.
 */
package com.pellarex.superbwarfaredronehud.client.telemetry;

public final class FpvHudSession {
    public final long startedTick;
    public double homeX;
    public double homeY;
    public double homeZ;
    public long lastTelemetryTick;
    public double simulatedMah;

    public FpvHudSession(long startedTick, double homeX, double homeY, double homeZ) {
        this.startedTick = startedTick;
        this.homeX = homeX;
        this.homeY = homeY;
        this.homeZ = homeZ;
        // Starts equal to startedTick until a later tick is recorded.
        this.lastTelemetryTick = startedTick;
    }
}
