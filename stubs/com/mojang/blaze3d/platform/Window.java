// Stand-in for Minecraft's window: its framebuffer size, at a GUI scale of 2.
package com.mojang.blaze3d.platform;

public class Window {
    /** Stand-in: the framebuffer size, which a resize changes. */
    public int width;
    public int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getWidth */
    public int m_85441_() {
        return width;
    }

    /** getHeight */
    public int m_85442_() {
        return height;
    }

    /** getGuiScaledWidth */
    public int m_85445_() {
        return (width + 1) / 2;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return (height + 1) / 2;
    }
}
