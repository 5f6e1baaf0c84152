// Stand-in for Minecraft's GuiGraphics: each fill and string is recorded on the main render target, placed by the pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final RenderTarget target;

    public GuiGraphics(Minecraft minecraft) {
        target = minecraft.m_91385_();
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        target.drawn.add(String.format("fill %s %s #%08X", pose.at(x1, y1), pose.at(x2, y2), color));
    }

    /** drawString: returns the x where the text ends. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        target.drawn.add(String.format("text %s #%08X %s", pose.at(x, y), color, text.getString()));
        return x + font.m_92852_(text);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
    }
}
