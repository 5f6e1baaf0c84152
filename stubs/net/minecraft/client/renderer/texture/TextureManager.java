// Stand-in for Minecraft's texture manager, which a post chain is given; the stand-in renderer loads no textures.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
