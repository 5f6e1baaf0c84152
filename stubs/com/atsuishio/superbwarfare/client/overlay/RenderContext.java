// Stand-in for Superb Warfare's overlay RenderContext: what an overlay draws with, and where.
package com.atsuishio.superbwarfare.client.overlay;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;

public class RenderContext {
    private final GuiGraphics guiGraphics;
    private final int screenWidth;
    private final int screenHeight;
    private final float partialTick;
    private final Vec3 cameraPos;

    public RenderContext(GuiGraphics guiGraphics, int screenWidth, int screenHeight, float partialTick, Vec3 cameraPos) {
        this.guiGraphics = guiGraphics;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.partialTick = partialTick;
        this.cameraPos = cameraPos;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public Vec3 getCameraPos() {
        return cameraPos;
    }
}
