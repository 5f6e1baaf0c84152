// Stand-in for Minecraft's client: the one instance, with its player, level, screen and the services the mod reaches.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** screen */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    /** options */
    public final Options f_91066_ = new Options();
    /** textureManager */
    public final TextureManager f_90987_ = new TextureManager();
    private final ResourceManager resourceManager = new ResourceManager();
    private final RenderTarget mainRenderTarget = new RenderTarget();
    private final Window window = new Window(854, 480);

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    /** getMainRenderTarget */
    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** setScreen: opens the screen at the GUI-scaled window size. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }
}
