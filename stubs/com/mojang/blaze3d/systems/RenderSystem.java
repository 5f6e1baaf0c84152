// Stand-in for Minecraft's RenderSystem. The stand-in renderer draws no pixels, so there is nothing to tint.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}
