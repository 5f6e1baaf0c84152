/*
 * Replaces the drone overlay's render with a custom FPV on-screen display whenever the custom HUD,
 * a local player and FPV mode are all present. Each frame, replaceDroneHud cancels the original
 * render and applies scale and optional jitter. It then either draws NO SIGNAL, or fetches a
 * per-drone FpvHudSession, builds an FPVTelemetry from the drone and that session, and passes it
 * to renderOsd, which calls the panel, tape, horizon and warning renderers. Static fields carry
 * state between frames: the session map (scoped to the current client level), the active drone id,
 * three smoothed readings, and whether the previous frame was in FPV. All text passes through osd
 * and betaflightText, so ASCII and the glyph constants land in the OSD font's private-use slots.
 */
package com.pellarex.superbwarfaredronehud.mixin;

import com.atsuishio.superbwarfare.client.overlay.DroneHudOverlay;
import com.atsuishio.superbwarfare.client.overlay.RenderContext;
import com.atsuishio.superbwarfare.entity.vehicle.DroneEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.pellarex.superbwarfaredronehud.client.handler.FPVEffectsHandler;
import com.pellarex.superbwarfaredronehud.client.overlay.FPVOverlayRenderer;
import com.pellarex.superbwarfaredronehud.client.overlay.FPVTelemetry;
import com.pellarex.superbwarfaredronehud.client.telemetry.FpvHudSession;
import com.pellarex.superbwarfaredronehud.config.ClientConfig;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DroneHudOverlay.class, remap = false)
public final class DroneHudMixin {

    @Unique
    private static final ResourceLocation FPV_FONT = new ResourceLocation("superbwarfaredronehud", "fpv_osd");
    /**
     * Packed ARGB colours; SHADOW and PANEL carry partial alpha so they darken the view behind
     * text without hiding it.
     */
    @Unique
    private static final int WHITE = 0xFFF4F7EE;
    @Unique
    private static final int DIM = 0xFFB8C0B2;
    @Unique
    private static final int SHADOW = 0xD9000000;
    @Unique
    private static final int WARNING = 0xFFFFC547;
    @Unique
    private static final int DANGER = 0xFFFF5252;
    @Unique
    private static final int PANEL = 0x4D000000;

    // Betaflight OSD glyph slots are mapped to the private-use range 0xE000–0xE0FF.
    @Unique
    private static final int BETAFLIGHT_GLYPH_BASE = 0xe000;
    /**
     * Slot offsets inside the 256-glyph OSD font; betaflightGlyph adds BETAFLIGHT_GLYPH_BASE to
     * them, so RSSI 0x01 becomes the character 0xE001.
     */
    @Unique
    private static final int BETAFLIGHT_RSSI = 0x01;
    @Unique
    private static final int BETAFLIGHT_AH_RIGHT = 0x02;
    @Unique
    private static final int BETAFLIGHT_AH_LEFT = 0x03;
    @Unique
    private static final int BETAFLIGHT_THROTTLE = 0x04;
    @Unique
    private static final int BETAFLIGHT_OVER_HOME = 0x05;
    @Unique
    private static final int BETAFLIGHT_VOLT = 0x06;
    @Unique
    private static final int BETAFLIGHT_MAH = 0x07;
    @Unique
    private static final int BETAFLIGHT_DEGREE = 0x08;
    @Unique
    private static final int BETAFLIGHT_METERS = 0x0c;
    @Unique
    private static final int BETAFLIGHT_HOME_FLAG = 0x11;
    @Unique
    private static final int BETAFLIGHT_AH_DECORATION = 0x13;
    @Unique
    private static final int BETAFLIGHT_HEADING_N = 0x18;
    @Unique
    private static final int BETAFLIGHT_HEADING_S = 0x19;
    @Unique
    private static final int BETAFLIGHT_HEADING_E = 0x1a;
    @Unique
    private static final int BETAFLIGHT_HEADING_W = 0x1b;
    /**
     * First of 16 consecutive arrow slots, 0x60 to 0x6F, which homeDirectionGlyph indexes by
     * compass segment.
     */
    @Unique
    private static final int BETAFLIGHT_ARROW_SOUTH = 0x60;
    @Unique
    private static final int BETAFLIGHT_SPEED = 0x70;
    @Unique
    private static final int BETAFLIGHT_AH_CENTER_LINE = 0x72;
    @Unique
    private static final int BETAFLIGHT_ARROW_SMALL_UP = 0x75;
    @Unique
    private static final int BETAFLIGHT_AH_CENTER = 0x73;
    @Unique
    private static final int BETAFLIGHT_AH_CENTER_LINE_RIGHT = 0x74;
    @Unique
    private static final int BETAFLIGHT_LINK_QUALITY = 0x7b;
    @Unique
    private static final int BETAFLIGHT_ALTITUDE = 0x7f;
    /**
     * First of nine consecutive horizon bar slots, 0x80 to 0x88, which renderBetaflightHorizon
     * picks by sub-row position.
     */
    @Unique
    private static final int BETAFLIGHT_AH_BAR_BASE = 0x80;
    /**
     * Battery slots run from FULL 0x90 to EMPTY 0x96, seven levels that batteryGlyph selects from.
     */
    @Unique
    private static final int BETAFLIGHT_BATTERY_FULL = 0x90;
    @Unique
    private static final int BETAFLIGHT_BATTERY_EMPTY = 0x96;
    @Unique
    private static final int BETAFLIGHT_AMP = 0x9a;
    @Unique
    private static final int BETAFLIGHT_FLIGHT_TIME = 0x9c;
    @Unique
    private static final int BETAFLIGHT_KPH = 0x9e;
    @Unique
    private static final int BETAFLIGHT_MPS = 0x9f;

    /**
     * Cap on remembered drones; sessionFor evicts one entry once the map grows past this.
     */
    @Unique
    private static final int MAX_SESSIONS = 50;
    /**
     * Access-ordered LinkedHashMap: every get or put moves the key to the end, so the first key in
     * iteration order is the least recently used drone.
     */
    @Unique
    private static final Map<UUID, FpvHudSession> SESSIONS = new LinkedHashMap<>(16, 0.75F, true);
    /**
     * Level the sessions belong to, compared by identity so that loading another level discards
     * them.
     */
    @Unique
    private static ClientLevel sessionLevel;
    /**
     * Drone whose readings currently fill the smoothed fields; when it changes, sessionFor reseeds
     * those fields from the new drone.
     */
    @Unique
    private static UUID activeDrone;
    /**
     * Smoothed readings persist across frames, because each frame mixes the previous value with
     * the new reading in collectTelemetry.
     */
    @Unique
    private static double smoothSpeed;
    @Unique
    private static double smoothAltitude;
    @Unique
    private static double smoothVerticalSpeed;
    /**
     * True after any frame that passed the FPV checks, so the first such frame can be detected and
     * the home point refreshed.
     */
    @Unique
    private static boolean wasInFpv = false;

    @Inject(
            method = "render(Lcom/atsuishio/superbwarfare/client/overlay/RenderContext;)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void replaceDroneHud(RenderContext context, CallbackInfo callback) {
        // The session scope is checked before the FPV test, so leaving a level clears sessions
        // even while no HUD is drawn.
        Minecraft minecraft = Minecraft.m_91087_();
        scopeSessionsToWorld(minecraft.f_91073_);
        if (!FPVEffectsHandler.shouldRenderCustomHud()
                || minecraft.f_91074_ == null
                || !FPVOverlayRenderer.isInFPV()) {
            // Returning without cancelling lets the original drone overlay render, and clearing
            // state makes the next FPV entry reseed from live values.
            wasInFpv = false;
            resetTransientState();
            return;
        }

        // Recorded before the HUD_ENABLED check, so a disabled HUD still counts as being in FPV
        // and does not re-trigger a home refresh later.
        boolean enteringFpv = !wasInFpv;
        wasInFpv = true;
        if (!ClientConfig.HUD_ENABLED.get()) return;
        // Only reached when the custom HUD will draw; from here on the original render is skipped.
        callback.cancel();

        GuiGraphics graphics = context.getGuiGraphics();
        float scale = ClientConfig.HUD_SCALE.get().floatValue();
        // Layout works in logical units that the scale later multiplies back, e.g. 1920 pixels at
        // scale 2.0 gives a 960-wide layout; the minimum of 1 keeps later divisions and centring
        // sane for tiny scales.
        int logicalWidth = Math.max(1, Math.round(context.getScreenWidth() / scale));
        int logicalHeight = Math.max(1, Math.round(context.getScreenHeight() / scale));
        float partialTick = context.getPartialTick();
        // Falls back to tick 0 without a level, which keeps the jitter phase and session ticks
        // defined.
        long gameTick = minecraft.f_91073_ == null ? 0L : minecraft.f_91073_.m_46467_();

        // Matched by m_85849_ in the finally block, so every exit path, including the NO SIGNAL
        // return, undoes the scale and jitter before other overlays draw.
        graphics.m_280168_().m_85836_();
        try {
            graphics.m_280168_().m_85841_(scale, scale, 1.0F);
            double jitter = ClientConfig.HUD_JITTER.get();
            if (jitter > 0.0D) {
                // Different frequencies and amplitudes on the two axes make the shake wander
                // instead of tracing a line; with jitter 1.0 the offset stays within about 1.75 by
                // 1.25 logical units.
                double phase = (gameTick + partialTick) * 0.73D;
                graphics.m_280168_().m_85837_(
                        Math.sin(phase * 1.71D) * jitter * 1.75D,
                        Math.cos(phase * 1.37D) * jitter * 1.25D,
                        0.0D
                );
            }

            DroneEntity drone = FPVOverlayRenderer.getLinkedDrone();
            // A missing or dead linked drone still consumes the overlay, showing NO SIGNAL instead
            // of the stock HUD.
            if (drone == null || !drone.m_6084_()) {
                drawNoSignal(graphics, minecraft.f_91062_, logicalWidth, logicalHeight);
                return;
            }

            // The pilot position is passed in because it becomes the home point for a new session,
            // or for a refresh on FPV entry.
            FpvHudSession session = sessionFor(
                    drone,
                    gameTick,
                    minecraft.f_91074_.m_20185_(),
                    minecraft.f_91074_.m_20186_(),
                    minecraft.f_91074_.m_20189_(),
                    enteringFpv
            );
            FPVTelemetry telemetry = collectTelemetry(context, drone, session, partialTick, gameTick);
            renderOsd(
                    graphics,
                    minecraft.f_91062_,
                    drone,
                    telemetry,
                    logicalWidth,
                    logicalHeight,
                    partialTick
            );
        } finally {
            graphics.m_280168_().m_85849_();
            // Reset so any tint set during drawing does not carry into later rendering.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Unique
    private static void resetTransientState() {
        activeDrone = null;
        smoothSpeed = 0.0D;
        smoothAltitude = 0.0D;
        smoothVerticalSpeed = 0.0D;
    }

    @Unique
    private static void scopeSessionsToWorld(ClientLevel level) {
        // Identity check: the same level object keeps everything, while a new level or null clears
        // all sessions.
        if (sessionLevel == level) return;
        sessionLevel = level;
        SESSIONS.clear();
        resetTransientState();
    }

    /**
     * Looks up or creates the session for a drone and keeps the shared smoothing state consistent
     * with it. A session is recreated when game time is earlier than its start, since elapsed time
     * and tick deltas would otherwise be negative. Entering FPV moves home to the pilot's current
     * position and re-bases smoothed altitude so it does not glide from the old home.
     */
    @Unique
    private static FpvHudSession sessionFor(
            DroneEntity drone,
            long gameTick,
            double pilotX,
            double pilotY,
            double pilotZ,
            boolean refreshHome
    ) {
        UUID uuid = drone.m_20148_();
        FpvHudSession session = SESSIONS.get(uuid);
        if (session == null || gameTick < session.startedTick) {
            session = new FpvHudSession(gameTick, pilotX, pilotY, pilotZ);
            SESSIONS.put(uuid, session);
            // Adding the 51st drone removes the least recently used one, because access order puts
            // it first in the key iterator.
            if (SESSIONS.size() > MAX_SESSIONS) {
                SESSIONS.remove(SESSIONS.keySet().iterator().next());
            }
            refreshHome = false;
        } else if (refreshHome) {
            session.homeX = pilotX;
            session.homeY = pilotY;
            session.homeZ = pilotZ;
            smoothAltitude = drone.m_20186_() - session.homeY;
        }
        // Switching drones resets lastTelemetryTick so the battery simulation does not charge time
        // spent on another drone, and seeds the smoothed values so the tapes do not sweep from the
        // previous drone's numbers.
        if (!uuid.equals(activeDrone)) {
            activeDrone = uuid;
            session.lastTelemetryTick = gameTick;
            // The per-tick value times 72 (20 ticks per second times 3.6) gives km/h; the vertical
            // component times 20 gives blocks per second.
            smoothSpeed = drone.m_20184_().m_165924_() * 72.0D;
            smoothAltitude = drone.m_20186_() - session.homeY;
            smoothVerticalSpeed = drone.m_20184_().f_82480_ * 20.0D;
        }
        return session;
    }

    /**
     * Turns the drone's motion and the session into one FPVTelemetry snapshot, updating the
     * smoothed fields and the session's battery counters as a side effect, so it should run once
     * per drawn frame.
     */
    @Unique
    private static FPVTelemetry collectTelemetry(
            RenderContext context,
            DroneEntity drone,
            FpvHudSession session,
            float partialTick,
            long gameTick
    ) {
        double groundSpeed = drone.m_20184_().m_165924_() * 72.0D;
        double relativeAltitude = drone.m_20186_() - session.homeY;
        double verticalSpeed = drone.m_20184_().f_82480_ * 20.0D;
        // Altitude uses a lower weight (0.18 against 0.22), so it reacts more slowly than the two
        // speed readings.
        smoothSpeed = Mth.m_14139_(0.22D, smoothSpeed, groundSpeed);
        smoothAltitude = Mth.m_14139_(0.18D, smoothAltitude, relativeAltitude);
        smoothVerticalSpeed = Mth.m_14139_(0.22D, smoothVerticalSpeed, verticalSpeed);

        // Home is placed at the drone's own height, so homeDistance ignores vertical separation.
        Vec3 pilotHome = new Vec3(session.homeX, drone.m_20186_(), session.homeZ);
        double homeDistance = pilotHome.m_82554_(new Vec3(drone.m_20185_(), drone.m_20186_(), drone.m_20189_()));
        // Link distance is measured from the pilot's live position rather than the home point, so
        // walking with the drone changes link quality but not the home readout.
        double linkDistance = Minecraft.m_91087_().f_91074_ == null
                ? homeDistance
                : Minecraft.m_91087_().f_91074_.m_20182_().m_82546_(drone.m_20182_()).m_165924_();
        int maxDistance = Math.max(1, DroneHudOverlay.INSTANCE.getMaxDistance());
        // Quality falls linearly with distance, e.g. 150 blocks out of a 200 maximum gives
        // round(25.0) = 25, which renderWarnings shows as LOW LINK; the maximum is floored at 1 to
        // avoid dividing by zero.
        int linkQuality = Mth.m_14045_((int) Math.round((1.0D - linkDistance / maxDistance) * 100.0D), 0, 100);

        float interpolatedYaw = drone.f_19859_ + Mth.m_14177_(drone.m_146908_() - drone.f_19859_) * partialTick;
        // Adding 180 and normalising into [0, 360) makes the compass readout, e.g. a yaw of -90
        // gives heading 90.
        float heading = (((interpolatedYaw + 180.0F) % 360.0F) + 360.0F) % 360.0F;
        double homeDx = session.homeX - drone.m_20185_();
        double homeDz = session.homeZ - drone.m_20189_();
        // atan2(dx, -dz) gives bearing 0 when home lies straight toward negative Z, increasing
        // clockwise; the double modulo folds negative results into [0, 360).
        float homeBearing = (float) ((Math.toDegrees(Math.atan2(homeDx, -homeDz)) % 360.0D + 360.0D) % 360.0D);
        float relativeHomeDirection = Mth.m_14177_(homeBearing - heading);
        float roll = drone.getRoll(partialTick);
        float pitch = drone.m_5686_(partialTick);
        double targetRange = targetRange(context.getCameraPos(), drone, partialTick);
        // The absolute power is scaled so 0.2 or more reads as full throttle, e.g. power 0.1 shows
        // THR 50%.
        double powerFraction = Mth.m_14008_(Math.abs(drone.getPower()) / 0.2D, 0.0D, 1.0D);

        long elapsedTicks = Math.max(0L, gameTick - session.startedTick);
        // Capped at 20 ticks, so a pause or lag spike adds at most one second of simulated drain.
        long tickDelta = Math.max(0L, Math.min(20L, gameTick - session.lastTelemetryTick));
        session.lastTelemetryTick = gameTick;

        // Current in amps grows with throttle and smoothed speed. Dividing amp-ticks by 72 gives
        // mAh (ticks / 20 seconds, times 1000 / 3600). Voltage then falls linearly, from 25.2 at 0
        // mAh to its 20.4 floor at 1300 mAh.
        double simulatedCurrent = 2.8D + powerFraction * 31.0D + smoothSpeed * 0.12D;
        session.simulatedMah += simulatedCurrent * (tickDelta / 72.0D);
        double simulatedVoltage = Mth.m_14008_(25.2D - (session.simulatedMah / 1300.0D) * 4.8D, 20.4D, 25.2D);

        return new FPVTelemetry(
                smoothSpeed,
                smoothAltitude,
                smoothVerticalSpeed,
                homeDistance,
                linkQuality,
                heading,
                relativeHomeDirection,
                roll,
                pitch,
                targetRange,
                powerFraction,
                elapsedTicks,
                simulatedVoltage,
                simulatedCurrent,
                session.simulatedMah
        );
    }

    /**
     * Casts from the camera 512 blocks along the drone's view direction, with fluids ignored and
     * the drone itself excluded; a miss returns -1, which renderRightStatus shows as ---m.
     */
    @Unique
    private static double targetRange(Vec3 origin, DroneEntity drone, float partialTick) {
        Vec3 end = origin.m_82549_(drone.m_20252_(partialTick).m_82490_(512.0D));
        BlockHitResult result = drone.m_9236_().m_45547_(new ClipContext(
                origin,
                end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                drone
        ));
        return result.m_6662_() == HitResult.Type.MISS
                ? -1.0D
                : origin.m_82554_(result.m_82450_());
    }

    @Unique
    private static void renderOsd(
            GuiGraphics graphics,
            Font font,
            DroneEntity drone,
            FPVTelemetry telemetry,
            int width,
            int height,
            float partialTick
    ) {
        // Side margin grows with width but never below 7, e.g. 960 wide gives 12.
        int margin = Math.max(7, width / 80);
        int centerX = width / 2;
        int centerY = height / 2;

        renderTopBar(graphics, font, telemetry, width, margin);
        renderLeftStatus(graphics, font, telemetry, margin);
        renderRightStatus(graphics, font, drone, telemetry, width - margin);
        // Tapes sit one eighth in from each edge, e.g. x 120 and 840 at width 960; the 34 limits
        // keep them on screen for narrow layouts.
        renderSpeedTape(graphics, font, telemetry.speed, Math.max(34, width / 8), centerY, height);
        renderAltitudeTape(graphics, font, telemetry.altitude, telemetry.verticalSpeed, Math.min(width - 34, width - width / 8), centerY, height);
        renderBetaflightHorizon(graphics, font, centerX, centerY, telemetry.pitch, telemetry.roll);
        renderReticle(graphics, font, centerX, centerY);
        renderWarnings(graphics, font, drone, telemetry, centerX, Math.max(40, height / 7));
        renderBottomTelemetry(graphics, font, drone, telemetry, width, height, margin);
    }

    @Unique
    private static void renderTopBar(GuiGraphics graphics, Font font, FPVTelemetry telemetry, int width, int margin) {
        // Flight time comes from ticks at 20 per second, so 1830 ticks shows 01:31.
        long seconds = telemetry.elapsedTicks / 20L;
        String timer = format("%02d:%02d", seconds / 60L, seconds % 60L);
        drawCentered(graphics, font, width / 2, 5, betaflightGlyph(BETAFLIGHT_FLIGHT_TIME) + timer, WHITE);

        int tapeY = 18;
        // Tape width stays between 92 and 150, and only headings within 60 degrees either side are
        // drawn, so the tape maps 120 degrees onto its width.
        int tapeWidth = Math.min(150, Math.max(92, width / 2));
        int left = width / 2 - tapeWidth / 2;
        int right = width / 2 + tapeWidth / 2;
        graphics.m_280509_(left, tapeY + 8, right, tapeY + 9, 0xA0F4F7EE);
        for (int angle = 0; angle < 360; angle += 10) {
            float difference = Mth.m_14177_(angle - telemetry.heading);
            if (Math.abs(difference) > 60.0F) continue;
            // Scale example: with width 150, a mark 30 degrees right of the heading lands
            // round(37.5) = 38 units right of centre.
            int x = width / 2 + Math.round(difference * tapeWidth / 120.0F);
            int tick = angle % 30 == 0 ? 5 : 3;
            graphics.m_280509_(x, tapeY + 8, x + 1, tapeY + 8 + tick, WHITE);
            if (angle % 30 == 0) {
                String label = cardinalOrDegrees(angle);
                drawCentered(graphics, font, x, tapeY - 1, label, DIM);
            }
        }
        drawCentered(graphics, font, width / 2, tapeY + 9, betaflightGlyph(BETAFLIGHT_ARROW_SMALL_UP), WHITE);
        String heading = format("%03d", Math.floorMod(Math.round(telemetry.heading), 360));
        int boxWidth = font.m_92852_(osd(heading)) + 8;
        // The right edge uses (boxWidth + 1) / 2 so an odd box width is still fully covered.
        graphics.m_280509_(width / 2 - boxWidth / 2, tapeY + 20, width / 2 + (boxWidth + 1) / 2, tapeY + 32, PANEL);
        drawCentered(graphics, font, width / 2, tapeY + 22, heading, WHITE);

        draw(graphics, font, margin, 5, betaflightGlyph(BETAFLIGHT_LINK_QUALITY) + " " + telemetry.linkQuality + "%", linkColor(telemetry.linkQuality));
        // The arrow is taken from heading-relative direction, while the number is horizontal
        // distance to home in blocks.
        drawRight(graphics, font, width - margin, 5, format("%s HOME %s %.0f%s", betaflightGlyph(BETAFLIGHT_HOME_FLAG), homeDirectionGlyph(telemetry.relativeHomeDirection, telemetry.homeDistance), telemetry.homeDistance, betaflightGlyph(BETAFLIGHT_METERS)), WHITE);
    }

    @Unique
    private static void renderLeftStatus(GuiGraphics graphics, Font font, FPVTelemetry telemetry, int margin) {
        draw(graphics, font, margin, 18, betaflightGlyph(BETAFLIGHT_RSSI) + " LINK " + signalBars(telemetry.linkQuality), DIM);
        // The doubled percent sign in the pattern renders a single % after formatting.
        draw(graphics, font, margin, 29, format("%s THR %.0f%%", betaflightGlyph(BETAFLIGHT_THROTTLE), telemetry.powerFraction * 100.0D), WHITE);
        draw(graphics, font, margin, 40, "MANUAL", DIM);
    }

    @Unique
    private static void renderRightStatus(GuiGraphics graphics, Font font, DroneEntity drone, FPVTelemetry telemetry, int right) {
        int y = 18;
        double health = drone.getHealth();
        // Max health is floored at 1 to keep the ratio finite; below a quarter the line turns
        // DANGER, matching the LOW HP warning.
        double maxHealth = Math.max(1.0D, drone.getMaxHealth());
        int healthColor = health / maxHealth < 0.25D ? DANGER : WHITE;
        drawRight(graphics, font, right, y, format("HP %.0f/%.0f", health, maxHealth), healthColor);
        y += 11;

        // A kamikaze drone shows that label in place of the ammo line, so the lines below keep
        // fixed 11-unit steps.
        boolean kamikaze = drone.m_20088_().m_135370_(DroneEntity.IS_KAMIKAZE);
        if (kamikaze) {
            drawRight(graphics, font, right, y, "KAMIKAZE", DANGER);
        } else {
            int ammo = drone.getAmmo();
            int maxAmmo = Math.max(0, drone.m_20088_().m_135370_(DroneEntity.MAX_AMMO));
            drawRight(graphics, font, right, y, "AMMO " + ammo + "/" + maxAmmo, WHITE);
        }
        y += 11;
        drawRight(graphics, font, right, y, format("PWR %.0f%%", telemetry.powerFraction * 100.0D), WHITE);
        y += 11;
        drawRight(graphics, font, right, y, telemetry.targetRange < 0.0D ? "TARGET ---m" : format("TARGET %.0fm", telemetry.targetRange), DIM);
    }

    @Unique
    private static void renderSpeedTape(GuiGraphics graphics, Font font, double speed, int x, int centerY, int height) {
        // Both tapes use a half-height of a quarter of the screen, held between 34 and 58.
        int halfHeight = Math.min(58, Math.max(34, height / 4));
        int top = centerY - halfHeight;
        int bottom = centerY + halfHeight;
        graphics.m_280509_(x, top, x + 1, bottom, DIM);

        // Ticks are generated every 5 km/h for 50 either side of the nearest lower multiple of 5,
        // never below zero; larger values sit higher because y grows as the value exceeds the
        // speed.
        int base = (int) Math.floor(speed / 5.0D) * 5;
        for (int value = Math.max(0, base - 50); value <= base + 50; value += 5) {
            int y = centerY + (int) Math.round((speed - value) * 1.2D);
            if (y < top || y > bottom) continue;
            boolean major = value % 10 == 0;
            int tickWidth = major ? 7 : 4;
            graphics.m_280509_(x - tickWidth, y, x, y + 1, major ? WHITE : DIM);
            // Labels within 8 units of centre are dropped so they do not collide with the value
            // box, e.g. at 23.4 km/h the 30 mark sits at offset round(-7.8) = -8 and gets no
            // label.
            if (major && Math.abs(y - centerY) > 8) {
                drawRight(graphics, font, x - tickWidth - 3, y - 4, Integer.toString(value), DIM);
            }
        }

        String current = format("%.1f", speed);
        int valueWidth = font.m_92852_(osd(current)) + 7;
        graphics.m_280509_(x - valueWidth - 2, centerY - 7, x + 3, centerY + 8, PANEL);
        drawRight(graphics, font, x - 3, centerY - 4, current, WHITE);
        drawCentered(graphics, font, x, top - 14, betaflightGlyph(BETAFLIGHT_SPEED) + " SPD", DIM);
        drawCentered(graphics, font, x, bottom + 5, betaflightGlyph(BETAFLIGHT_KPH), DIM);
    }

    @Unique
    private static void renderAltitudeTape(GuiGraphics graphics, Font font, double altitude, double verticalSpeed, int x, int centerY, int height) {
        int halfHeight = Math.min(58, Math.max(34, height / 4));
        int top = centerY - halfHeight;
        int bottom = centerY + halfHeight;
        graphics.m_280509_(x, top, x + 1, bottom, DIM);

        // Negative values are kept because altitude is relative to home and can fall below it; the
        // scale is 1.8 units per metre over 40 metres either side.
        int base = (int) Math.floor(altitude / 5.0D) * 5;
        for (int value = base - 40; value <= base + 40; value += 5) {
            int y = centerY + (int) Math.round((altitude - value) * 1.8D);
            if (y < top || y > bottom) continue;
            boolean major = Math.floorMod(value, 10) == 0;
            int tickWidth = major ? 7 : 4;
            graphics.m_280509_(x + 1, y, x + 1 + tickWidth, y + 1, major ? WHITE : DIM);
            if (major && Math.abs(y - centerY) > 8) {
                draw(graphics, font, x + tickWidth + 4, y - 4, Integer.toString(value), DIM);
            }
        }

        String current = format("%.1f", altitude);
        int valueWidth = font.m_92852_(osd(current)) + 7;
        graphics.m_280509_(x - 2, centerY - 7, x + valueWidth + 3, centerY + 8, PANEL);
        draw(graphics, font, x + 4, centerY - 4, current, WHITE);
        drawCentered(graphics, font, x, top - 14, betaflightGlyph(BETAFLIGHT_ALTITUDE) + " ALT", DIM);
        drawCentered(graphics, font, x, bottom + 5, betaflightGlyph(BETAFLIGHT_METERS), DIM);
        // Vertical speed above 8 blocks per second either way is drawn in WARNING colour.
        drawCentered(graphics, font, x, bottom + 16, format("VSP %+.1f%s", verticalSpeed, betaflightGlyph(BETAFLIGHT_MPS)), Math.abs(verticalSpeed) > 8.0D ? WARNING : DIM);
    }

    /**
     * Builds an artificial horizon from a nine-column strip of bar glyphs. Pitch and roll become
     * tenths of a degree clamped to 90 degrees. Each column gets a position in 0 to 80, where the
     * row is position / 9 and the glyph within the row is position % 9. Level flight gives
     * pitchPhase -41 and position 41 in every column, i.e. row 4 (the centre row) and glyph 0x85;
     * full nose-up pitch gives position 16, three rows higher.
     */
    @Unique
    private static void renderBetaflightHorizon(GuiGraphics graphics, Font font, int centerX, int centerY, float pitch, float roll) {
        int cellWidth = Math.max(1, font.m_92852_(osd(betaflightGlyph(BETAFLIGHT_AH_BAR_BASE))));
        int cellHeight = font.f_92710_;
        int rollAngle = Mth.m_14045_(Math.round(roll * 10.0F), -900, 900);
        int pitchAngle = Mth.m_14045_(Math.round(pitch * 10.0F), -900, 900);
        int pitchPhase = pitchAngle * 25 / 900 - 41;

        for (int column = -4; column <= 4; column++) {
            // Roll tilts the line by shifting each column in proportion to its distance from
            // centre; Java integer division truncates toward zero for the negative products.
            int phasePosition = -rollAngle * column / 64 - pitchPhase;
            // Columns whose position falls off the nine-row grid are skipped, so a steep attitude
            // can leave columns with no bar.
            if (phasePosition < 0 || phasePosition >= 81) continue;
            int row = phasePosition / 9;
            int glyph = BETAFLIGHT_AH_BAR_BASE + (phasePosition % 9);
            int x = centerX + column * cellWidth;
            int y = centerY - cellHeight / 2 + (row - 4) * cellHeight;
            drawCentered(graphics, font, x, y, betaflightGlyph(glyph), WHITE);
        }

        // Side scale marks sit seven cells out on rows -3 to 3, with the level indicators on the
        // centre row one cell further in.
        for (int row = -3; row <= 3; row++) {
            int y = centerY - cellHeight / 2 + row * cellHeight;
            drawCentered(graphics, font, centerX - 7 * cellWidth, y, betaflightGlyph(BETAFLIGHT_AH_DECORATION), DIM);
            drawCentered(graphics, font, centerX + 7 * cellWidth, y, betaflightGlyph(BETAFLIGHT_AH_DECORATION), DIM);
        }
        int indicatorY = centerY - cellHeight / 2;
        drawCentered(graphics, font, centerX - 6 * cellWidth, indicatorY, betaflightGlyph(BETAFLIGHT_AH_LEFT), WHITE);
        drawCentered(graphics, font, centerX + 6 * cellWidth, indicatorY, betaflightGlyph(BETAFLIGHT_AH_RIGHT), WHITE);
    }

    @Unique
    private static void renderReticle(GuiGraphics graphics, Font font, int centerX, int centerY) {
        String marker = betaflightGlyph(BETAFLIGHT_AH_CENTER_LINE)
                + betaflightGlyph(BETAFLIGHT_AH_CENTER)
                + betaflightGlyph(BETAFLIGHT_AH_CENTER_LINE_RIGHT);
        drawCentered(graphics, font, centerX, centerY - 4, marker, WHITE);
    }

    @Unique
    private static void renderWarnings(GuiGraphics graphics, Font font, DroneEntity drone, FPVTelemetry telemetry, int centerX, int y) {
        // Thresholds match linkColor, so the warning text and the link readout change colour
        // together.
        if (telemetry.linkQuality < 12) {
            drawCentered(graphics, font, centerX, y, "CRITICAL LINK", DANGER);
        } else if (telemetry.linkQuality < 30) {
            drawCentered(graphics, font, centerX, y, "LOW LINK", WARNING);
        }
        double healthFraction = drone.getHealth() / Math.max(1.0D, drone.getMaxHealth());
        if (healthFraction < 0.25D) {
            drawCentered(graphics, font, centerX, y + 11, "LOW HP", DANGER);
        }
    }

    @Unique
    private static void renderBottomTelemetry(GuiGraphics graphics, Font font, DroneEntity drone, FPVTelemetry telemetry, int width, int height, int margin) {
        // Lines stack upward from the bottom edge: coordinates take the bottom row when enabled,
        // and the power line moves up 11 units only in that case.
        int bottom = height - 12;
        if (ClientConfig.SHOW_COORDS.get()) {
            draw(graphics, font, margin, bottom, format("X %.1f  Y %.1f  Z %.1f", drone.m_20185_(), drone.m_20186_(), drone.m_20189_()), DIM);
            bottom -= 11;
        }
        if (ClientConfig.SHOW_SIMULATED_POWER.get()) {
            // The battery glyph uses the same 20.4 to 25.2 range that collectTelemetry clamps the
            // simulated voltage to.
            draw(graphics, font, margin, bottom, format("%s SIM %.1f%s  %.1f%s  %.0f%s", batteryGlyph(telemetry.simulatedVoltage, 20.4D, 25.2D), telemetry.simulatedVoltage, betaflightGlyph(BETAFLIGHT_VOLT), telemetry.simulatedCurrent, betaflightGlyph(BETAFLIGHT_AMP), telemetry.simulatedMah, betaflightGlyph(BETAFLIGHT_MAH)), WARNING);
        }
        drawRight(graphics, font, width - margin, height - 12, format("VSP %+.1f%s", telemetry.verticalSpeed, betaflightGlyph(BETAFLIGHT_MPS)), DIM);
    }

    @Unique
    private static void drawNoSignal(GuiGraphics graphics, Font font, int width, int height) {
        int centerX = width / 2;
        int centerY = height / 2;
        drawCentered(graphics, font, centerX, centerY - 6, "NO SIGNAL", DANGER);
        graphics.m_280509_(centerX - 31, centerY + 7, centerX + 32, centerY + 8, DANGER);
    }

    @Unique
    private static int linkColor(int quality) {
        if (quality < 12) return DANGER;
        if (quality < 30) return WARNING;
        return WHITE;
    }

    @Unique
    private static String signalBars(int quality) {
        // Each bar stands for 20 quality points, rounded up, e.g. 41 gives ceil(2.05) = 3 and
        // "|||..", and 0 gives ".....".
        int count = Mth.m_14045_((int) Math.ceil(quality / 20.0D), 0, 5);
        return "|".repeat(count) + ".".repeat(5 - count);
    }

    @Unique
    private static String cardinalOrDegrees(int heading) {
        // Cardinal points get letter glyphs; other 30-degree marks show heading divided by ten,
        // e.g. 120 shows "12".
        return switch (heading) {
            case 0 -> betaflightGlyph(BETAFLIGHT_HEADING_N);
            case 90 -> betaflightGlyph(BETAFLIGHT_HEADING_E);
            case 180 -> betaflightGlyph(BETAFLIGHT_HEADING_S);
            case 270 -> betaflightGlyph(BETAFLIGHT_HEADING_W);
            default -> Integer.toString(heading / 10);
        };
    }

    @Unique
    private static String format(String pattern, Object... values) {
        // Locale.ROOT keeps a decimal point in every locale, which betaflightText then maps to a
        // font glyph like the other ASCII punctuation.
        return String.format(Locale.ROOT, pattern, values);
    }

    @Unique
    private static Component osd(String text) {
        // All draw helpers and width measurements go through this, so measured widths match the
        // glyphs actually drawn in FPV_FONT.
        return Component.m_237113_(betaflightText(text)).m_130938_(style -> style.m_131150_(FPV_FONT));
    }

    /** Returns the arrow glyph pointing home, or the over-home glyph when closer than 2 blocks. */
    @Unique
    private static String homeDirectionGlyph(float relativeHome, double homeDistance) {
        if (homeDistance < 2.0D) return betaflightGlyph(BETAFLIGHT_OVER_HOME);
        // The relative angle is split into 16 sectors of 22.5 degrees and reversed around 8, so
        // home directly behind (180) uses ARROW_SOUTH at 0x60 and home straight ahead uses 0x68.
        int segment = Math.floorMod(Math.round(relativeHome / 22.5F), 16);
        int glyphOffset = Math.floorMod(8 - segment, 16);
        return betaflightGlyph(BETAFLIGHT_ARROW_SOUTH + glyphOffset);
    }

    @Unique
    private static String batteryGlyph(double voltage, double emptyVoltage, double fullVoltage) {
        // Voltage maps to seven levels, e.g. 22.8 V is a fraction of 0.5, giving round(3.0) = 3
        // and glyph 0x93; the 0.001 floor guards a zero-width range.
        double fraction = Mth.m_14008_((voltage - emptyVoltage) / Math.max(0.001D, fullVoltage - emptyVoltage), 0.0D, 1.0D);
        int glyph = BETAFLIGHT_BATTERY_FULL + Mth.m_14045_((int) Math.round((1.0D - fraction) * 6.0D), 0, 6);
        return betaflightGlyph(Math.min(glyph, BETAFLIGHT_BATTERY_EMPTY));
    }

    @Unique
    private static String betaflightGlyph(int glyph) {
        // Masking to the low byte keeps every result inside the 256 slots starting at the base.
        return Character.toString((char) (BETAFLIGHT_GLYPH_BASE + (glyph & 0xff)));
    }

    /**
     * Maps printable ASCII into the OSD font by adding the glyph base. Lowercase letters are
     * uppercased first because only 0x20 to 0x5F is mapped, e.g. 'k' becomes 'K' (0x4B) and then
     * 0xE04B. A degree sign maps to the degree glyph, and any other character passes through
     * unchanged.
     */
    @Unique
    private static String betaflightText(String text) {
        StringBuilder encoded = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            // Preserve already-encoded Betaflight glyphs from betaflightGlyph().
            if (character >= BETAFLIGHT_GLYPH_BASE && character <= BETAFLIGHT_GLYPH_BASE + 0xff) {
                encoded.append(character);
                continue;
            }
            if (character >= 'a' && character <= 'z') character = (char) (character - 32);
            if (character >= 0x20 && character <= 0x5f) {
                encoded.append((char) (BETAFLIGHT_GLYPH_BASE + character));
            } else if (character == 0xb0) {
                encoded.append((char) (BETAFLIGHT_GLYPH_BASE + BETAFLIGHT_DEGREE));
            } else {
                encoded.append(character);
            }
        }
        return encoded.toString();
    }

    @Unique
    private static void draw(GuiGraphics graphics, Font font, int x, int y, String text, int color) {
        Component component = osd(text);
        // The shadow copy is drawn first, one unit down and right, so the coloured text lands on
        // top of it.
        graphics.m_280614_(font, component, x + 1, y + 1, SHADOW, false);
        graphics.m_280614_(font, component, x, y, color, false);
    }

    @Unique
    private static void drawRight(GuiGraphics graphics, Font font, int right, int y, String text, int color) {
        Component component = osd(text);
        // Right alignment subtracts the styled component's width, so the text ends exactly at the
        // given edge.
        int x = right - font.m_92852_(component);
        graphics.m_280614_(font, component, x + 1, y + 1, SHADOW, false);
        graphics.m_280614_(font, component, x, y, color, false);
    }

    @Unique
    private static void drawCentered(GuiGraphics graphics, Font font, int center, int y, String text, int color) {
        Component component = osd(text);
        // Integer halving shifts odd-width text half a unit left of true centre.
        int x = center - font.m_92852_(component) / 2;
        graphics.m_280614_(font, component, x + 1, y + 1, SHADOW, false);
        graphics.m_280614_(font, component, x, y, color, false);
    }
}
